package com.melvedor.api.retrofit;

/**
 * Envelope of the adauth3/adauth4 replies. Same fields and success code as BaseResponse, so the
 * TransformerManager pipeline unwraps both.
 */
public class NewBaseResponse<T> extends BaseResponse<T> {
}
