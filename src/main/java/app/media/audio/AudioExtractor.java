/*
 * Contract for pulling the audio of a media input into a separate output file.
 */
package app.media.audio;

/**
 * 提取媒体中视频的音频
 */
public interface AudioExtractor {
    boolean extractAudio(String inputFile, String outputFile, boolean notify);
}
