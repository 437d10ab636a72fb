/*
 * Extends TypeToken so List<HerPaymentDto> survives erasure and Gson can build HerPaymentDto
 * elements; callback is only kept.
 */
package com.synolor.wmi.app.service.request;

import com.google.gson.reflect.TypeToken;
import com.synolor.wmi.app.model.HerPaymentDto;

import java.util.List;

class PaymentListTypeToken extends TypeToken<List<HerPaymentDto>> {
    final PaymentListCallback callback;

    PaymentListTypeToken(PaymentListCallback callback) {
        this.callback = callback;
    }
}
