/*
 * Holds a single shared Gson instance so callers reuse one converter.
 */
package app.property.types;

import com.google.gson.Gson;

public final class GsonHolder {

    public static final Gson GSON = new Gson();
}
