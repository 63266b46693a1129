/*
 * Receives push-service callbacks: a registration id from the server is stored through C2dmClient,
 * unregistration clears it, and each incoming message is handed to PushNotifier only while a
 * stored id exists.
 */
package com.kakao.story.receiver;

import android.content.Context;
import android.content.Intent;

import com.kakao.story.c2dm.C2DMBaseReceiver;
import com.kakao.story.c2dm.C2dmClient;
import com.kakao.story.log.Logger;
import com.kakao.story.protocol.PushNotifier;

public class C2DMReceiver extends C2DMBaseReceiver {
    public C2DMReceiver() {
        super("push-sender@mail.example");
    }

    /**
     * 저장된 등록 정보를 지웁니다.
     */
    @Override
    public final void onUnregistered(Context context) {
        Logger.logWarnLine();

        C2dmClient.clearRegistration(context);
    }

    /**
     * C2DM 서버에서 메시지를 받았을 경우 호출됩니다.
     */
    @Override
    protected final void onMessage(Context context, Intent intent) {
        Logger.logWarnLine();

        if (intent != null) {
            // The stored id acts as a gate: a message that arrives after onUnregistered cleared
            // the registration, or before any id was saved, produces no notification because null
            // and empty ids are both skipped.
            String id = C2dmClient.getRegistrationId(context);
            String idMessage = "++ id : " + id;
            Logger.logWarnLine();
            if (id != null && !id.equals("")) {
                PushNotifier.getInstance().showNotification(intent);
            }
        }
    }

    /**
     * C2DM 서버에 등록하면 발급되는 registrationId 값을 전달 받습니다.
     * 받은 값을 저장합니다.
     */
    @Override
    public final void onRegistrationId(Context context, String registrationId) {
        Logger.logWarnLine();
        String registrationMessage = "++ registrationId : " + registrationId;
        Logger.logWarnLine();

        // Saving the id here is what later lets onMessage show notifications.
        C2dmClient.saveRegistrationId(context, registrationId);
    }

    /**
     * C2DM 서버와 통신하는 과정에서 에러가 발생한 경우 호출됩니다.
     */
    @Override
    public final void onError(String errorId) {
        String errorMessage = ">> C2DMReceiver-onError : " + errorId;
        Logger.logWarnLine();
    }
}
