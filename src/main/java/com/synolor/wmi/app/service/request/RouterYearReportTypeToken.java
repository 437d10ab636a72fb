/*
 * Supplies the WmiFamilyReportDto type to Gson for RouterYearReportCallback, which passes itself
 * as owner.
 */
package com.synolor.wmi.app.service.request;

import com.google.gson.reflect.TypeToken;
import com.synolor.wmi.app.model.WmiFamilyReportDto;

class RouterYearReportTypeToken extends TypeToken<WmiFamilyReportDto> {
    final RouterYearReportCallback owner;

    RouterYearReportTypeToken(RouterYearReportCallback owner) {
        this.owner = owner;
    }
}
