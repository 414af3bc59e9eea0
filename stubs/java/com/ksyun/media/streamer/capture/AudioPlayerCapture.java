// Stand-in for KSYun's AudioPlayerCapture: the background music player mixed into the stream. It
// plays through a KSYMediaPlayer stand-in (nothing is decoded or heard) and reports its completion
// and errors to the listeners set here.
package com.ksyun.media.streamer.capture;

import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaPlayer;

import java.io.IOException;

/**
 * start() sets the source and prepares asynchronously; the constructor's listeners start play once
 * prepared and, with loop set, restart on completion instead of calling the completion listener. A
 * failing setDataSource is reported as MEDIA_ERROR_IO through the error listener.
 */
public class AudioPlayerCapture {
    private final KSYMediaPlayer player = new KSYMediaPlayer();
    private float volume = 1f;
    private boolean loop;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;

    public AudioPlayerCapture() {
        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                player.start();
            }
        });
        player.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                if (loop) {
                    player.start();
                } else if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(mp);
                }
            }
        });
        player.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                return onErrorListener != null && onErrorListener.onError(mp, what, extra);
            }
        });
    }

    public void start(String url, boolean loop) {
        this.loop = loop;
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (IOException e) {
            if (onErrorListener != null) {
                onErrorListener.onError(player, IMediaPlayer.MEDIA_ERROR_IO, 0);
            }
        }
    }

    public void stop() {
        player.stop();
    }

    public KSYMediaPlayer getMediaPlayer() {
        return player;
    }

    public void setVolume(float volume) {
        this.volume = volume;
        player.setVolume(volume, volume);
    }

    public float getVolume() {
        return volume;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        onErrorListener = l;
    }
}
