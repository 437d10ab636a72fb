/*
 * Gson type token whose getType yields WmiFamilyReportDto, taken from the superclass argument; the
 * constructor only stores the creating callback.
 */
package com.synolor.wmi.app.service.request;

import com.google.gson.reflect.TypeToken;
import com.synolor.wmi.app.model.WmiFamilyReportDto;

class FamilyReportFetchType  extends TypeToken<WmiFamilyReportDto> {


    final FamilyReportFetchCallback callback;

    FamilyReportFetchType(FamilyReportFetchCallback callback) {
        this.callback = callback;
    }
}
