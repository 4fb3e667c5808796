package app.util;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.AsyncTask;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Writes the audio of a ring or video (params: input path, output path) as an ADTS AAC stream,
 * the form AACTrackImpl reads. AAC audio is copied; other audio is decoded and encoded again.
 * The listener gets the output path, or "" when nothing could be written.
 */
public class AudioExtractTask extends AsyncTask<String, Long, String> {
    private static final int[] SAMPLE_RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};
    private static final long TIMEOUT_US = 10000;

    public interface ExtractListener {
        void onProgress(long progress, long max);

        void onAudioReady(String aac);
    }

    private final ExtractListener listener;

    public AudioExtractTask(ExtractListener listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        MediaExtractor extractor = new MediaExtractor();
        try (FileOutputStream out = new FileOutputStream(params[1])) {
            extractor.setDataSource(params[0]);
            MediaFormat format = null;
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat f = extractor.getTrackFormat(i);
                String mime = f.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    extractor.selectTrack(i);
                    format = f;
                    break;
                }
            }
            if (format == null) {
                return "";
            }
            long duration = format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) : 0;
            int rate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            int channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            boolean ok = MediaFormat.MIMETYPE_AUDIO_AAC.equals(format.getString(MediaFormat.KEY_MIME))
                    ? copyAac(extractor, out, rate, channels, duration)
                    : transcode(extractor, format, out, rate, channels, duration);
            return ok ? params[1] : "";
        } catch (Throwable e) {
            LogUtils.logException("AudioExtractTask", "extract", e);
            return "";
        } finally {
            extractor.release();
        }
    }

    private boolean copyAac(MediaExtractor extractor, FileOutputStream out, int rate, int channels, long duration) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(256 * 1024);
        byte[] bytes = new byte[buffer.capacity()];
        boolean any = false;
        int size;
        while ((size = extractor.readSampleData(buffer, 0)) > 0) {
            buffer.get(bytes, 0, size);
            buffer.clear();
            out.write(adtsHeader(size, rate, channels));
            out.write(bytes, 0, size);
            any = true;
            publishProgress(extractor.getSampleTime(), duration);
            extractor.advance();
        }
        return any;
    }

    private boolean transcode(MediaExtractor extractor, MediaFormat inFormat, FileOutputStream out, int rate, int channels, long duration) throws IOException {
        MediaCodec decoder = MediaCodec.createDecoderByType(inFormat.getString(MediaFormat.KEY_MIME));
        MediaFormat outFormat = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, rate, channels);
        outFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        outFormat.setInteger(MediaFormat.KEY_BIT_RATE, 128000);
        MediaCodec encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        decoder.configure(inFormat, null, null, 0);
        encoder.configure(outFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        decoder.start();
        encoder.start();
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo(), pcmInfo = new MediaCodec.BufferInfo();
        boolean inputDone = false, decodedDone = false, any = false;
        int idle = 0, dec = -1; // dec: a decoded block not yet wholly handed to the encoder
        try {
            while (true) {
                if (!inputDone) {
                    int in = decoder.dequeueInputBuffer(TIMEOUT_US);
                    if (in >= 0) {
                        int size = extractor.readSampleData(decoder.getInputBuffer(in), 0);
                        if (size < 0) {
                            decoder.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            decoder.queueInputBuffer(in, 0, size, extractor.getSampleTime(), 0);
                            publishProgress(extractor.getSampleTime(), duration);
                            extractor.advance();
                        }
                    }
                }
                if (!decodedDone) {
                    if (dec < 0) {
                        dec = decoder.dequeueOutputBuffer(pcmInfo, TIMEOUT_US);
                    }
                    if (dec >= 0) {
                        ByteBuffer pcm = decoder.getOutputBuffer(dec);
                        boolean end = (pcmInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                        int enc = encoder.dequeueInputBuffer(TIMEOUT_US * 10);
                        if (enc >= 0) {
                            ByteBuffer target = encoder.getInputBuffer(enc);
                            int size = Math.min(pcmInfo.size, target.remaining());
                            pcm.position(pcmInfo.offset);
                            pcm.limit(pcmInfo.offset + size);
                            target.put(pcm);
                            encoder.queueInputBuffer(enc, 0, size, pcmInfo.presentationTimeUs, end && size == pcmInfo.size ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                            pcmInfo.offset += size; // what did not fit goes in the next input buffer
                            pcmInfo.size -= size;
                            if (pcmInfo.size == 0) {
                                decoder.releaseOutputBuffer(dec, false);
                                dec = -1;
                                decodedDone = end;
                            }
                        }
                    }
                }
                int aac = encoder.dequeueOutputBuffer(info, TIMEOUT_US);
                if (aac >= 0) {
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0) {
                        byte[] bytes = new byte[info.size];
                        ByteBuffer data = encoder.getOutputBuffer(aac);
                        data.position(info.offset);
                        data.get(bytes);
                        out.write(adtsHeader(info.size, rate, channels));
                        out.write(bytes);
                        any = true;
                    }
                    encoder.releaseOutputBuffer(aac, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        return any;
                    }
                } else if (aac == MediaCodec.INFO_TRY_AGAIN_LATER && decodedDone && ++idle > 100) {
                    return any; // the encoder never reported its end
                }
            }
        } finally {
            decoder.release();
            encoder.release();
        }
    }

    // 7-byte ADTS header for one AAC-LC frame of the given payload size.
    private static byte[] adtsHeader(int payload, int rate, int channels) {
        int index = 4;
        for (int i = 0; i < SAMPLE_RATES.length; i++) {
            if (SAMPLE_RATES[i] == rate) {
                index = i;
            }
        }
        int length = payload + 7;
        return new byte[]{(byte) 0xFF, (byte) 0xF1, (byte) ((1 << 6) | (index << 2) | (channels >> 2)),
                (byte) (((channels & 3) << 6) | (length >> 11)), (byte) ((length & 0x7FF) >> 3),
                (byte) (((length & 7) << 5) | 0x1F), (byte) 0xFC};
    }

    @Override
    protected void onProgressUpdate(Long... values) {
        if (listener != null) {
            listener.onProgress(values[0], values[1]);
        }
    }

    @Override
    protected void onPostExecute(String aac) {
        if (listener != null) {
            listener.onAudioReady(aac);
        }
    }
}
