/*
 * Gson type token for WmiFamilyReportDto; its constructor just keeps the creating callback.
 */
package com.synolor.wmi.app.service.request;

import com.google.gson.reflect.TypeToken;
import com.synolor.wmi.app.model.WmiFamilyReportDto;

class FamilyReportSaveType  extends TypeToken<WmiFamilyReportDto> {


    final FamilyReportSaveCallback callback;

    FamilyReportSaveType(FamilyReportSaveCallback callback) {
        this.callback = callback;
    }
}
