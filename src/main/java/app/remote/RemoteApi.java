package app.remote;

import kotlin.coroutines.Continuation;

import network.ApiResult;

import responses.RefreshResponse;
import responses.SignInResponse;

/**
 * Kotlin suspend calls: the ApiResult arrives through the Continuation or as the return value.
 */
public interface RemoteApi {

    Object fetchQuote(
            String hotelId,
            String planId,
            String planRateId,
            String reference,
            Continuation<? super ApiResult<SignInResponse>> continuation
    );

    Object fetchPlan(
            String hotelId,
            String planId,
            Continuation<? super ApiResult<RefreshResponse>> continuation
    );
}
