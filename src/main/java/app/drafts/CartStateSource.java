/*
 * Java view of a Kotlin coroutine API around DraftTelvaNor state: a flow that emits
 * Result2-wrapped values, plus suspend operations to add, reset and update.
 */
package app.drafts;

import cache.Result2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import app.closures.request.DraftTelvaNor;

import kotlinx.coroutines.flow.Flow;

public interface CartStateSource {

    Flow<Result2<DraftTelvaNor>> getItemsFlow();

    /**
     * Each suspend method takes a Continuation as its last argument and returns Object, which is
     * either its result or the coroutine suspension marker.
     */
    Object addItem(
            DraftTelvaNor item,
            Continuation<? super Unit> continuation
    );

    Object reset(Continuation<? super Unit> continuation);

    /**
     * The updater receives the current DraftTelvaNor and returns the replacement.
     */
    Object updateItem(
            Function1<? super DraftTelvaNor, DraftTelvaNor> updater,
            Continuation<? super Unit> continuation
    );
}
