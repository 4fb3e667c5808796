/*
 * Static helpers around the app's audio: they set the music and ring streams through the system
 * AudioManager, build a caller-display title from string resources, map a device volume onto an
 * app volume scale, copy a bundled silent audio resource into the app's audio directory once, and
 * store or read back a single audio path in a file under the ringtone files directory. Each method
 * fetches the application context from GlobalApp itself, so no state is kept between calls.
 * Failures are caught and passed to LogUtils, and the caller gets a default result instead of an
 * exception.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;

import com.android.dmbz.xiu.app.GlobalApp;
import com.nordedor.xiu.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import rom.RomUtils;

@SuppressLint("MissingPermission")
public class AudioUtils {
	public static final String TAG = "AudioUtils";

	/**
	 * Sets the music stream to index 0; flags 0 means the system volume panel is not shown. Any
	 * exception, such as a missing audio service, is only logged.
	 */
	public static void adjustLowestMusicVolume() {
		try {
			AudioManager audioManager = (AudioManager) GlobalApp.getAppContext().getSystemService(Context.AUDIO_SERVICE);
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
		} catch (Exception e) {
			LogUtils.logException("neil", TAG + " -> adjustLowestMusicVolume", e);
		}
	}

	/**
	 * Same as the music case but for the ring stream; if the system refuses the change, the
	 * exception is only logged.
	 */
	public static void adjustLowestRingVolume() {
		try {
			AudioManager audioManager = (AudioManager) GlobalApp.getAppContext().getSystemService(Context.AUDIO_SERVICE);
			audioManager.setStreamVolume(AudioManager.STREAM_RING, 0, 0);
		} catch (Exception e) {
			LogUtils.logException("neil", TAG + " -> adjustLowestRingVolume", e);
		}
	}

	public static void adjustRaiseMusicVolume() {
		try {
			AudioManager localAudioManager = (AudioManager) GlobalApp.getAppContext().getSystemService(Context.AUDIO_SERVICE);
			// ADJUST_RAISE moves the music stream up one step from its current index, not to the
			// maximum.
			localAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
		} catch (Exception e) {
			LogUtils.logException("neil", TAG + " -> adjustRaiseMusicVolume", e);
		}
	}

	/**
	 * A non-empty title that does not already start with the call_show text plus "-" is cut to its
	 * first 8 characters and put into the icshow_ring format, so "ABCDEFGHIJ" becomes the format
	 * applied to "ABCDEFGH". A title that already has that prefix is returned unchanged, and a
	 * null or empty title falls back to the call_show text.
	 */
	public static String getCallShowTitle(String title) {
		Context context = GlobalApp.getAppContext();
		String strWrap = context.getString(R.string.call_show);
		if (StringUtils.isNonBlank(title) && !title.startsWith(strWrap + "-")) {
			if (title.length() > 8) {
				title = title.substring(0, 8);
			}
			return String.format(context.getString(R.string.icshow_ring), title);
		}

		if (TextUtils.isEmpty(title)) {
			return strWrap; // 避免为 null
		} else {
			return title;
		}
	}

    /**
     * Maps a volume onto the app's scale and then raises it two steps while that stays within
     * appMaxV. On the V3.2 target ROM the device values are ignored: appV 0 gives half of appMaxV,
     * appV 7 with appMaxV 10 gives 9, and appV 9 stays 9.
     */
    public static int calculateVolumeIndex(int deviceMaxV, int appMaxV, int deviceV, int appV) {
        LogUtils.logLocated("dddddd", "获取音频比例:" + deviceMaxV + "," + appMaxV + "," + deviceV + "," + appV);
        if (RomUtils.isTargetRom() && TextUtils.equals(RomUtils.getRomVersion(), "V3.2")) {
            if (appV == 0) {
                return appMaxV / 2;
			} else if (appV <= appMaxV - 2){
				return appV + 2;
			} else {
				return appV;
			}
        } else {
            // Integer scaling: deviceV 6 of deviceMaxV 15 with appMaxV 10 gives 6*10/15 = 4, then
            // 6 after the two-step raise.
            if (deviceV != 0 && deviceMaxV != 0 && appMaxV != 0) {
                appV = deviceV * appMaxV / deviceMaxV;
                LogUtils.logLocated("dddddd", "获取音频比例1:" + appV);

                if (appV <= appMaxV - 2) {
                    appV += 2;
                }
                LogUtils.logLocated("dddddd", "获取音频比例2:" + appV);
            } else if (appMaxV == 0) {
                appV = 5;
            } else {
                return appMaxV / 2;
            }
        }
        return appV;
    }

	public static int getMusicVolume(AudioManager audioManager) {
		int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		return volume;
	}

	/**
	 * Returns true at once when defaultMusic.aac already exists, without checking its contents;
	 * otherwise it copies the raw silent resource into that file in 1 KB chunks.
	 */
	public static boolean initSilentMp3(Context context) {
		InputStream instream = null;
		FileOutputStream outstream = null;
		File file = null;
		try {
			String musicName = AppPaths.getAudioDir(context) + File.separator + "defaultMusic.aac";
			file = new File(musicName);
			if (file.exists()) {
				return true;
			}
			// 静音音频文件，存放在 res/raw 下
			instream = context.getResources().openRawResource(R.raw.silent);
			outstream = new FileOutputStream(file.getAbsolutePath());

			byte[] buffer = new byte[1024];
			int length = -1;
			while ((length = instream.read(buffer)) > 0) {
				outstream.write(buffer, 0, length);
			}
			outstream.flush();
		} catch (Exception e) {
			LogUtils.logException("neil", TAG + " -> initSilentMp3", e);
			// A non-null outstream means the file was opened and may be partly written, so it is
			// deleted before returning false; if opening the resource failed, no file was created.
			if (outstream != null) {
				file.delete();
			}
			return false;
		} finally {
			try {
				if (instream != null) {
					instream.close();
				}
				if (outstream != null) {
					outstream.close();
				}
			} catch (Exception e) {
				LogUtils.logException("neil", TAG + " -> initSilentMp3", e);
			}
		}
		return true; // initSilentMp3.success
	}

	/**
	 * Reads the path stored by saveCurrentAudioPath from the same file. A missing file yields null
	 * from readFileText, while "" is returned only when an exception escapes.
	 */
	public static String readCurrentAudioPath() {
		try {
			String ringTonePath = AppPaths.getFilesDirByType("ringtone") + File.separator + "current_audio_path";
			File file = new File(ringTonePath);
			return FileUtils.readFileText(file);
		} catch (Exception e) {
			LogUtils.logException("neil", TAG + " -> adjustLowerMusicVolume", e);
		}
		return "";
	}

	/**
	 * Writes audioPath to the file that readCurrentAudioPath reads back; any failure is only
	 * logged.
	 */
	public static void saveCurrentAudioPath(String audioPath) {
		try {
			String ringTonePath = AppPaths.getFilesDirByType("ringtone") + File.separator + "current_audio_path";
			File file = new File(ringTonePath);
			VideoFileUtils.writeFile(file, audioPath);
		} catch (Exception e) {
			LogUtils.logException("neil", TAG + " -> adjustLowerMusicVolume", e);
		}
	}
}
