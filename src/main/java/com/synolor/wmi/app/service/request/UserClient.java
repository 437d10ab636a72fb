/*
 * Client for user-account calls to mobileUserService that inherits its connection settings and the
 * request helper from BaseService. Each of the five methods pairs one service call with one
 * callback tied to this client and the caller's Handler. The calls are userRegister,
 * userPasswordReset, editUser, downPhoto and userPasswordModify. Arguments go to request in the
 * order the method receives them. UnsupportedEncodingException and JSONException from request are
 * printed and dropped, so the Handler gets no message. ApiException is declared and left to the
 * caller.
 */
package com.synolor.wmi.app.service.request;

import android.os.Handler;

import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.BaseService;
import com.synolor.wmi.app.service.api2.DeviceCommands;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public class UserClient extends BaseService implements DeviceCommands {
    /**
     * The service string, not the method name, decides which call is made; this one registers a
     * user with all seven values in the order given.
     */
    @Override
    public void sendCommandWithSevenArgs(Handler handler, String recognitionId, String recognitionType, String name,
                                         String phoneNum, String icon, String smartId, String msgkey)
            throws ApiException {
        // The callback reports the registration reply as what 1001 with a Boolean.
        UserRegisterCallback callback = new UserRegisterCallback(this, handler);
        try {
            request(callback, "mobileUserService.userRegister", recognitionId, recognitionType, name, phoneNum, icon,
                    smartId, msgkey);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendCommandWithThreeArgs(Handler handler, String recognitionId, String newPassword, String msgKey)
            throws ApiException {
        // UserPasswordResetCallback reports the reply as what 1002 with a Boolean.
        UserPasswordResetCallback callback = new UserPasswordResetCallback(this, handler);
        try {
            request(callback, "mobileUserService.userPasswordReset", recognitionId, newPassword, msgKey);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendCommandWithFourArgs(Handler handler, String clientId, String recognitionId, String newNickName,
                                        String newPhoneNum) throws ApiException {
        // UserEditCallback reports the reply as what 1003 with a Boolean.
        UserEditCallback callback = new UserEditCallback(this, handler);
        try {
            request(callback, "mobileUserService.editUser", clientId, recognitionId, newNickName, newPhoneNum);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendCommand(Handler handler, String photo) throws ApiException {
        // The photo string is the only argument of the downPhoto call.
        AvatarCallback callback = new AvatarCallback(this, handler);
        try {
            request(callback, "mobileUserService.downPhoto", photo);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendCommandAlternate(Handler handler, String clientId, String newPassword, String oldPassword)
            throws ApiException {
        // userPasswordModify receives clientId, then the new password, then the old one;
        // BooleanCallback handles its reply.
        BooleanCallback callback = new BooleanCallback(this, handler);
        try {
            request(callback, "mobileUserService.userPasswordModify", clientId, newPassword, oldPassword);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * All five values are passed unchanged to BaseService.
     */
    public UserClient(String appKey, String appSecret, String clientId, int connectTimeout, int readTimeout) {
        super(appKey, appSecret, clientId, connectTimeout, readTimeout);
    }
}
