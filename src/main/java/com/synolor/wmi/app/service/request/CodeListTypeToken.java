/*
 * Captures the generic type List<HerRemoteControlCodeDto> for Gson; CodeListCallback creates one
 * per reply and passes itself as owner.
 */
package com.synolor.wmi.app.service.request;

import com.google.gson.reflect.TypeToken;
import com.synolor.wmi.app.model.HerRemoteControlCodeDto;

import java.util.List;

class CodeListTypeToken extends
		TypeToken<List<HerRemoteControlCodeDto>> {
	final CodeListCallback owner;

	CodeListTypeToken(CodeListCallback owner) {
		this.owner = owner;
	}
}
