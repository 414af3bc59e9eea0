// Stand-in for KSYun's KSYStreamer (camera capture, encoding and RTMP push). There is no camera,
// encoder or ingest here: the streamer keeps the settings it is given and reports through the app's
// listeners on the main thread: camera ready (onInfo 1000) after startCameraPreview, stream opened
// (onInfo 0) after startStream, and a log line to OnLogEventListener when the stream starts and stops.
// Starting without a URL reports onError -1009 (the URL could not be resolved).
package com.ksyun.media.streamer.kit;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ksyun.media.streamer.capture.AudioPlayerCapture;
import com.ksyun.media.streamer.capture.CameraCapture;
import com.ksyun.media.streamer.filter.imgtex.ImgTexFilterMgt;
import com.ksyun.media.streamer.logstats.StatsLogReport;
import com.ksyun.media.streamer.util.gles.GLRender;

public class KSYStreamer {
    public static final int KSY_STREAMER_OPEN_STREAM_SUCCESS = 0;
    public static final int KSY_STREAMER_CAMERA_INIT_DONE = 1000;
    public static final int KSY_STREAMER_ERROR_DNS_PARSE_FAILED = -1009;

    public interface OnInfoListener {
        void onInfo(int what, int msg1, int msg2);
    }

    public interface OnErrorListener {
        void onError(int what, int msg1, int msg2);
    }

    protected final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CameraCapture cameraCapture = new CameraCapture();
    private final AudioPlayerCapture audioPlayerCapture = new AudioPlayerCapture();
    private final ImgTexFilterMgt imgTexFilterMgt = new ImgTexFilterMgt();
    private final GLRender glRender = new GLRender();

    private OnInfoListener onInfoListener;
    private OnErrorListener onErrorListener;
    private StatsLogReport.OnLogEventListener onLogEventListener;

    private String url;
    private GLSurfaceView displayPreview;
    private boolean previewing;
    private boolean recording;
    private boolean paused;
    private boolean muteAudio;
    private boolean audioOnly;
    private boolean audioMix;
    private int initVideoKBitrate;
    private int maxVideoKBitrate;
    private int minVideoKBitrate;
    private int audioSampleRate;
    private int audioKBitrate;
    private int videoCodecId;
    private boolean audioNS;
    private int audioNSLevel;
    private float previewFps;
    private float targetFps;
    private int cameraCaptureResolution;
    private int previewResolution;
    private int targetResolution;
    private int encodeMethod;
    private int videoEncodeScene;
    private int videoEncodeProfile;
    private int rotateDegrees;
    private boolean frontCameraMirror;
    private boolean repeatLastFrame;
    private boolean autoRestart;
    private int autoRestartInterval;

    public KSYStreamer(Context context) {
        this.context = context;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The view is only stored here and nothing is ever drawn into it, unlike the real streamer,
     * which renders the camera preview into this GLSurfaceView.
     */
    public void setDisplayPreview(GLSurfaceView view) {
        displayPreview = view;
    }

    public void startCameraPreview() {
        if (previewing) {
            return;
        }
        previewing = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (previewing && onInfoListener != null) {
                    onInfoListener.onInfo(KSY_STREAMER_CAMERA_INIT_DONE, 0, 0);
                }
            }
        });
    }

    public void stopCameraPreview() {
        previewing = false;
    }

    public boolean startStream() {
        if (recording) {
            return false;
        }
        if (TextUtils.isEmpty(url)) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (onErrorListener != null) {
                        onErrorListener.onError(KSY_STREAMER_ERROR_DNS_PARSE_FAILED, 0, 0);
                    }
                }
            });
            return false;
        }
        recording = true;
        final String pushUrl = url;
        post(new Runnable() {
            @Override
            public void run() {
                if (!recording) {
                    return;
                }
                log("stream started: " + pushUrl + ", video " + initVideoKBitrate + " kbit/s ("
                        + minVideoKBitrate + "-" + maxVideoKBitrate + "), audio " + audioKBitrate
                        + " kbit/s at " + audioSampleRate + " Hz, " + targetFps + " fps");
                if (onInfoListener != null) {
                    onInfoListener.onInfo(KSY_STREAMER_OPEN_STREAM_SUCCESS, 0, 0);
                }
            }
        });
        return true;
    }

    public boolean stopStream() {
        if (!recording) {
            return false;
        }
        recording = false;
        final String pushUrl = url;
        post(new Runnable() {
            @Override
            public void run() {
                log("stream stopped: " + pushUrl);
            }
        });
        return true;
    }

    public void release() {
        stopStream();
        stopCameraPreview();
    }

    public boolean isRecording() {
        return recording;
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }

    public void setOnInfoListener(OnInfoListener l) {
        onInfoListener = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnLogEventListener(StatsLogReport.OnLogEventListener l) {
        onLogEventListener = l;
    }

    public CameraCapture getCameraCapture() {
        return cameraCapture;
    }

    public AudioPlayerCapture getAudioPlayerCapture() {
        return audioPlayerCapture;
    }

    public ImgTexFilterMgt getImgTexFilterMgt() {
        return imgTexFilterMgt;
    }

    public GLRender getGLRender() {
        return glRender;
    }

    public int getCameraFacing() {
        return cameraCapture.getFacing();
    }

    public void setCameraFacing(int facing) {
        cameraCapture.setFacing(facing);
    }

    public boolean switchCamera() {
        cameraCapture.setFacing(cameraCapture.getFacing() == CameraCapture.FACING_FRONT
                ? CameraCapture.FACING_BACK : CameraCapture.FACING_FRONT);
        return true;
    }

    public boolean toggleTorch(boolean open) {
        return cameraCapture.setTorch(open);
    }

    public void setMuteAudio(boolean mute) {
        muteAudio = mute;
    }

    public void setAudioOnly(boolean audioOnly) {
        this.audioOnly = audioOnly;
    }

    public void setEnableAudioMix(boolean enable) {
        audioMix = enable;
    }

    /** Plays the background music (mixed in only when audio mix is enabled). */
    public void startBgm(String path, boolean loop) {
        audioPlayerCapture.start(path, loop);
    }

    public void stopBgm() {
        audioPlayerCapture.stop();
    }

    public void setVideoKBitrate(int init, int max, int min) {
        initVideoKBitrate = init;
        maxVideoKBitrate = max;
        minVideoKBitrate = min;
    }

    public void setAudioSampleRate(int sampleRate) {
        audioSampleRate = sampleRate;
    }

    public void setAudioKBitrate(int kbitrate) {
        audioKBitrate = kbitrate;
    }

    public void setVideoCodecId(int codecId) {
        videoCodecId = codecId;
    }

    public void setEnableAudioNS(boolean enable) {
        audioNS = enable;
    }

    public void setAudioNSLevel(int level) {
        audioNSLevel = level;
    }

    public void setPreviewFps(float fps) {
        previewFps = fps;
    }

    public void setTargetFps(float fps) {
        targetFps = fps;
    }

    public void setCameraCaptureResolution(int resolution) {
        cameraCaptureResolution = resolution;
    }

    public void setPreviewResolution(int resolution) {
        previewResolution = resolution;
    }

    public void setTargetResolution(int resolution) {
        targetResolution = resolution;
    }

    public void setEncodeMethod(int method) {
        encodeMethod = method;
    }

    public void setVideoEncodeScene(int scene) {
        videoEncodeScene = scene;
    }

    public void setVideoEncodeProfile(int profile) {
        videoEncodeProfile = profile;
    }

    public void setRotateDegrees(int degrees) {
        rotateDegrees = degrees;
    }

    public void setFrontCameraMirror(boolean mirror) {
        frontCameraMirror = mirror;
    }

    public void setEnableRepeatLastFrame(boolean enable) {
        repeatLastFrame = enable;
    }

    public void setEnableAutoRestart(boolean enable, int intervalMs) {
        autoRestart = enable;
        autoRestartInterval = intervalMs;
    }

    private void log(String line) {
        if (onLogEventListener != null) {
            onLogEventListener.onLogEvent(new StringBuilder(line));
        }
    }

    private void post(Runnable r) {
        handler.post(r);
    }
}
