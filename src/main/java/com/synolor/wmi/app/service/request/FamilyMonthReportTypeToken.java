/*
 * Supplies the WmiFamilyReportDto type to Gson for FamilyMonthReportCallback, which passes itself
 * as owner.
 */
package com.synolor.wmi.app.service.request;

import com.google.gson.reflect.TypeToken;
import com.synolor.wmi.app.model.WmiFamilyReportDto;

class FamilyMonthReportTypeToken extends TypeToken<WmiFamilyReportDto> {
    final FamilyMonthReportCallback owner;

    FamilyMonthReportTypeToken(FamilyMonthReportCallback owner) {
        this.owner = owner;
    }
}
