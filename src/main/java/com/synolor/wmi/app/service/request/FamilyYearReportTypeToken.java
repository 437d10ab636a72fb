/*
 * Supplies the WmiFamilyReportDto type to Gson for FamilyYearReportCallback, which passes itself
 * as owner.
 */
package com.synolor.wmi.app.service.request;

import com.google.gson.reflect.TypeToken;
import com.synolor.wmi.app.model.WmiFamilyReportDto;

class FamilyYearReportTypeToken extends TypeToken<WmiFamilyReportDto> {
    final FamilyYearReportCallback owner;

    FamilyYearReportTypeToken(FamilyYearReportCallback owner) {
        this.owner = owner;
    }
}
