// Stand-in for KSYun's GLRender: the GL context filters are made for. Nothing is rendered here.
package com.ksyun.media.streamer.util.gles;

public class GLRender {
}
