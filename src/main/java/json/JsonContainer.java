/*
 * Joins the member-view and collection roles in one type and adds no members.
 */
package json;

import codec.JsonCollection;
import codec.JsonMemberView;

public interface JsonContainer extends JsonMemberView, JsonCollection {
}
