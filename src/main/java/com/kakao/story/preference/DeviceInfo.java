/*
 * Collects fixed facts about the running device: model, SDK level, screen density, a table of
 * known per-device quirks, a lasting device UUID and the time-zone offset. All of it sits behind
 * one lazily built, process-wide instance. The constructor reads the hardware values once and
 * picks the quirk map whose key matches this device's model and SDK level, and the accessors then
 * read that map or the cached fields. The UUID is looked up in memory, then in the inherited
 * preference store, and is computed and saved only when both are empty. Dispose clears the
 * singleton, so the next getInstance builds a fresh one.
 */
package com.kakao.story.preference;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import com.kakao.story.application.GlobalApplication;
import com.kakao.story.filter.Disposable;
import com.kakao.story.filter.StringUtils;
import com.kakao.story.filter.SyncLock;
import com.kakao.story.log.Logger;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * <p>
 *     현재 디바이스에 대한 정보를 관리한다. <br />
 *     PreferenceStore 를 사용한다. <br />
 *
 * </p>
 *
 *
 */
public class DeviceInfo extends PreferenceStore implements Disposable {

	private Display display = null;
	private TelephonyManager telephony = null;
	private String model = null;
	private int sdkVersion = 0;
    /**
     * Quirk map for this device, or null when no entry in deviceQuirks matches its key, so every
     * reader must check for null.
     */
    private Map deviceConfig = null;
    /**
     * Keyed by "MODEL_SDK", for example "NEXUS-S_10", and each value is a map from quirk name to
     * setting.
     */
    private Map deviceQuirks = null;
    private float density = 0;
    private int densityDpi = 0;
	private String cachedDeviceUuid = null;
    /**
     * A value of -1 means the offset has not been worked out yet.
     */
    private int cachedTimeZone = -1;

	private static DeviceInfo instance = null;

    private DeviceInfo(){
		// Name of the preference file holding this class's stored values, including the device
		// UUID.
		super("KakaoStory.hw.perferences");
		
        // Whitespace is turned into hyphens and the result is uppercased so it matches the quirk
        // keys. For example "Nexus S" becomes "NEXUS-S", which on SDK 10 forms the key
        // "NEXUS-S_10".
        this.model = Build.MODEL.replaceAll("\\s", "-").toUpperCase();
        this.sdkVersion = Build.VERSION.SDK_INT;
		this.context = GlobalApplication.getInstance();
		this.telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // density 읽기
        this.densityDpi = this.context.getResources().getDisplayMetrics().densityDpi;
        this.density = this.context.getResources().getDisplayMetrics().density;

        // Device별 쿼크
        this.deviceQuirks = new HashMap<Object, Object>();
        // Keys pair a model with one SDK level, so the same model on another SDK level gets no
        // quirks.
        Map<String, Object> quirk = new HashMap<String, Object>();
        quirk.put("record.video.width", 320);
        quirk.put("record.video.height", 240);
        deviceQuirks.put("X10I_4", quirk);

        quirk = new HashMap<String, Object>();
        quirk.put("record.video.width", 320);
        quirk.put("record.video.height", 240);
        quirk.put("hasImageViewMatrixBug", true);
        deviceQuirks.put("LG-KH5200_4", quirk);

        quirk = new HashMap<String, Object>();
        quirk.put("wakelock", true);
        deviceQuirks.put("SKY-IM-A650S_7", quirk);

        quirk = new HashMap<String, Object>();
        quirk.put("wakelock", true);
        deviceQuirks.put("SKY-IM-A630K_7", quirk);

        quirk = new HashMap<String, Object>();
        quirk.put("wakelock", true);
        deviceQuirks.put("SKY-IM-A600S_7", quirk);

        // An empty map still makes deviceConfig non-null, but every quirk check on this device
        // then finds nothing.
        deviceQuirks.put("LG-LU3700_8", new HashMap<Object, Object>());

        quirk = new HashMap<String, Object>();
        quirk.put("record.video.unsupport_mpg4_sp", true);
        deviceQuirks.put("SHW-M250S_10", quirk);

        quirk = new HashMap<String, Object>();
        quirk.put("record.video.unsupport_mpg4_sp", true);
        deviceQuirks.put("SHW-M250K_10", quirk);

        quirk = new HashMap<String, Object>();
        quirk.put("record.video.unsupport_mpg4_sp", true);
        deviceQuirks.put("SHW-M250L_10", quirk);

        quirk = new HashMap<String, Object>();
        quirk.put("shortcut.unsupoort", true);
        deviceQuirks.put("EV-S100_8", quirk);

        quirk = new HashMap<String, Object>();
        quirk.put("media_scanning.bug", true);
        deviceQuirks.put("NEXUS-S_10", quirk);

        // 현재 기기의 쿼크 설정을 찾아둔다
        deviceKey();
		Logger.logDebugLine();
        String key = deviceKey();
        // This is an exact string lookup, so a device with no entry leaves deviceConfig null.
        this.deviceConfig = (Map) this.deviceQuirks.get(key);
	}

    public static DeviceInfo getInstance()
    {
        // Double-checked locking. The outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both saw null from each building one.
        if(instance == null)
        {
            synchronized (DeviceInfo.class) {
				if (instance == null) {
					instance = new DeviceInfo();
					// Registering lets the application later call dispose, which drops this
					// instance.
					GlobalApplication.getInstance().addDisposable(instance);
				}
            }
        }
        return instance;
    }

    private String deviceKey(){
        // 모델명과 SDK 버전으로 만든 쿼크 키
        return String.format("%s_%s", this.model, this.sdkVersion);
    }

	/**
	 * Locks on the SyncLock class, so concurrent callers cannot each generate and store a
	 * different UUID.
	 */
	private String loadDeviceUuid(){
		// 디바이스 정보 - UUID
		synchronized (SyncLock.class){

			// 일단 기존 캐시값을 확인한다.
			String deviceId = this.getString("deviceUUID", null);
			// A stored non-empty value wins, so the same UUID survives restarts.
			if (!StringUtils.isEmpty(deviceId)){
				return deviceId;
			}

			// Sources are tried in order: ANDROID_ID unless it is null or the single fixed value
			// rejected below, then the telephony device id, then a random UUID. A name-based UUID
			// made from the same id gives the same result each time.
			String androidId = Settings.Secure.getString(this.context.getContentResolver(), "android_id");
			UUID devUuid = null;
			try {
				// ANDROID_ID 가 없거나 에뮬레이터와 같은 값일 때는 IMEI 를 쓰고, IMEI 도 없으면 임의의 UUID 를 만든다
				if (androidId != null && !"9774d56d682e549c".equals(androidId))
					devUuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
				else
				{
					TelephonyManager telephony = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
					String deviceKey = telephony.getDeviceId();
					if (deviceKey != null)
						devUuid = UUID.nameUUIDFromBytes(deviceKey.getBytes("utf8"));
					else
						devUuid = UUID.randomUUID();
				}
			} catch (UnsupportedEncodingException e) {
				// The checked encoding exception is rethrown unchecked, so callers need no
				// handler.
				throw new RuntimeException(e);
			}

			// Saving before returning makes later calls reuse this value, even when it came from
			// randomUUID.
			this.putString("deviceUUID", devUuid.toString());
			return devUuid.toString();

		}
	}

    /* ===========================
     * Implementation by Disposable
     * ===========================
	 */
	@Override
	public final void dispose() {
		// Only the static reference is cleared, so the next getInstance runs the constructor
		// again.
		instance = null;
	}

    /* ====================
     * Attribute by method
     * ====================
	 */
    public final int getSdkVersion() {
        return this.sdkVersion;
    }

    public final boolean hasMediaScanningBug() {
        // A missing config and a missing key both mean false. A present value is cast to Boolean,
        // so it must be stored as one.
        if (deviceConfig != null && deviceConfig.containsKey("media_scanning.bug"))
            return (Boolean)deviceConfig.get("media_scanning.bug");
        else
            return false;
    }

    /**
     * Two cache levels: this field first, then the preference store through loadDeviceUuid.
     */
    public final String getDeviceUuid() {
		// 디바이스 정보 - UUID
        if(this.cachedDeviceUuid != null) return this.cachedDeviceUuid;

		// 디바이스 정보 - UUID
		this.cachedDeviceUuid = loadDeviceUuid();
		return cachedDeviceUuid;
    }

    public final String getLanguage() {
        // 언어 코드
        String language = cache.peekString("language");
        if (language == null) {
            language = Locale.getDefault().getLanguage();
            cache.put("language", language);
        }

        return language;
    }


	public final Display getDisplay() {
		if (this.display == null) {
			// Double-checked on this object so the window service is queried only once.
			synchronized (this) {
				if (this.display != null) return this.display;
				WindowManager windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
				this.display = windowManager.getDefaultDisplay();
			}
		}
		return display;
	}

	public final float getDensity()
	{
		return this.density;
	}
    public final boolean isMb86() {
        // The model was already uppercased in the constructor.
        return this.model != null && this.model.toUpperCase().startsWith("MB86");
    }

    public final int getTimeZoneOffset(){
        if(this.cachedTimeZone < 0){
            int timeZone = this.getInt("timeZone", -1);
            if(timeZone < 0){
                // 캐시값이 없으면 새로 계산
                timeZone = TimeZone.getDefault().getRawOffset();
                String str = "++ TimeZone.getDefault() : " + TimeZone.getDefault();
                Logger.logInfoLine();
                timeZone = timeZone / (1000 * 60 * 60);
                str = "++ calcTimeZone:timeZone : " + timeZone;
                Logger.logInfoLine();
            }
            // A zero offset is stored as well, ending the sentinel check.
            this.cachedTimeZone = timeZone;
        }

        return this.cachedTimeZone;
    }

    @Override
    public String toString() {
        // The config part is empty when the device has no quirk entry.
        StringBuilder dbg = new StringBuilder();

        if (deviceConfig != null) {
            dbg.append(deviceConfig.toString());
        }

        return String.format("key: %s, config: %s",
                this.deviceKey(),
                dbg.toString());
    }
}
