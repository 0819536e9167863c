/*
 * Kotlin suspend-style store of QuickCreateParams: getUpdates exposes a flow of wrapped states,
 * while update, insert and clear each take a Continuation and return Object, as compiled suspend
 * functions do.
 */
package app.quickcreate;

import app.quickcreate2.QuickCreateParams;

import kotlinx.coroutines.flow.Flow;

import cache.Result2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public interface StateRepository {
  Flow<Result2<QuickCreateParams>> getUpdates();

  Object update(Function1<? super QuickCreateParams, QuickCreateParams> transform,
                Continuation<? super Unit> continuation);

  Object insert(QuickCreateParams state, Continuation<? super Unit> continuation);

  Object clear(Continuation<? super Unit> continuation);
}
