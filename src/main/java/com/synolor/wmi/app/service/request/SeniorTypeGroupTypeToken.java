/*
 * Captures List<SeniorTypeGroupDto> as a Gson TypeToken for SeniorTypeCallback's list decoding and
 * stores that callback in owner.
 */
package com.synolor.wmi.app.service.request;

import com.google.gson.reflect.TypeToken;
import com.synolor.wmi.app.model.SeniorTypeGroupDto;

import java.util.List;

class SeniorTypeGroupTypeToken extends TypeToken<List<SeniorTypeGroupDto>> {
	final SeniorTypeCallback owner;
	SeniorTypeGroupTypeToken(SeniorTypeCallback stc){
		this.owner=stc;
	}
}
