/*
 * Type token that gives Gson WmiFamilyReportDto as the target type; the constructor only stores
 * its callback.
 */
package com.synolor.wmi.app.service.request;

import com.google.gson.reflect.TypeToken;
import com.synolor.wmi.app.model.WmiFamilyReportDto;

class FamilyReportLoadType extends TypeToken<WmiFamilyReportDto> {


    final FamilyReportLoadCallback callback;

    FamilyReportLoadType(FamilyReportLoadCallback callback) {
        this.callback = callback;
    }
}
