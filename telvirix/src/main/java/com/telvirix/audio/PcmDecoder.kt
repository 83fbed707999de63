/*
 * Opens a source with MediaExtractor, selects its first track whose MIME starts with "audio/", and
 * decodes it with MediaCodec into interleaved 16-bit samples. next pumps input and output buffers
 * until it has one non-empty chunk, or returns null after the end-of-stream buffer. position
 * counts frames from the last seek, so each chunk is tagged with the frame it starts at. seekTo
 * flushes the codec and clears both end flags, which lets next run again after the stream ended.
 * release may be called more than once; other calls must come before it.
 */
package com.telvirix.audio

import android.content.Context
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import java.nio.ByteOrder

/**
 * Decodes the first audio track of a source to interleaved 16-bit PCM, chunk by chunk, with
 * MediaExtractor and MediaCodec.
 */
class PcmDecoder(context: Context, source: AudioSource) {
    private val extractor = MediaExtractor()
    private val codec: MediaCodec
    private val info = MediaCodec.BufferInfo()
    /**
     * Set once the end-of-stream input is queued, and cleared only by seekTo.
     */
    private var inputDone = false
    private var outputDone = false
    private var released = false

    /** Frame of the next decoded frame: counted from 0, and taken from the extractor after a seek. */
    private var position = 0L

    /**
     * Starts from the track format and is replaced if the codec reports a different output format.
     */
    var sampleRate: Int private set
    var channels: Int private set
    /**
     * The value is -1 when the track format carries no duration.
     */
    val durationUs: Long

    init {
        when (source) {
            is AudioSource.Asset -> context.assets.openFd(source.name).use { extractor.setDataSource(it) }
            is AudioSource.FilePath -> extractor.setDataSource(source.path)
        }
        val track = (0 until extractor.trackCount)
            .first { extractor.getTrackFormat(it).getString(MediaFormat.KEY_MIME)?.startsWith("audio/") == true }
        extractor.selectTrack(track)
        val format = extractor.getTrackFormat(track)
        sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE)
        channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
        durationUs = if (format.containsKey(MediaFormat.KEY_DURATION)) format.getLong(MediaFormat.KEY_DURATION) else -1L
        codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME)!!)
        codec.configure(format, null, null, 0)
        codec.start()
    }

    /** The next chunk and the frame of its first frame; null at the end of the stream. */
    fun next(): Pair<ShortArray, Int>? {
        while (!outputDone) {
            if (!inputDone) {
                // Waits up to 10 ms for a free input buffer; a negative index skips feeding on
                // this pass.
                val i = codec.dequeueInputBuffer(10_000)
                if (i >= 0) {
                    val size = extractor.readSampleData(codec.getInputBuffer(i)!!, 0)
                    if (size < 0) {
                        // An empty buffer flagged end of stream tells the codec that the extractor
                        // has run out.
                        codec.queueInputBuffer(i, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                        inputDone = true
                    } else {
                        codec.queueInputBuffer(i, 0, size, extractor.sampleTime, 0)
                        extractor.advance()
                    }
                }
            }
            val o = codec.dequeueOutputBuffer(info, 10_000)
            // A format change carries no samples, so the loop goes on to the next buffer.
            if (o == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                val format = codec.outputFormat
                sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE)
                channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
            } else if (o >= 0) {
                // The end flag is noted, but the buffer is still read because it may hold the last
                // samples.
                if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) outputDone = true
                val buffer = codec.getOutputBuffer(o)!!
                val samples = ShortArray(info.size / 2)
                buffer.order(ByteOrder.nativeOrder()).asShortBuffer().get(samples)
                // The buffer is handed back before returning, so the codec can reuse it.
                codec.releaseOutputBuffer(o, false)
                // An empty buffer, such as a bare end-of-stream one, is skipped; if it set
                // outputDone, the loop exits and next returns null.
                if (samples.isEmpty()) continue
                val first = position
                // Samples become frames by dividing by the channel count: 2304 stereo samples
                // advance position by 1152.
                position += samples.size / channels
                return Pair(samples, first.toInt())
            }
        }
        return null
    }

    /** Seeks to the sync sample at or before [frame]; later chunks carry their true frames. */
    fun seekTo(frame: Long) {
        // Frames convert to microseconds: frame 44100 at 44100 Hz is 1_000_000 µs.
        extractor.seekTo(frame * 1_000_000 / sampleRate, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
        // flush drops any buffers decoded before the seek, so the next chunk comes from the new
        // position.
        codec.flush()
        inputDone = false
        outputDone = false
        // The position comes from where the extractor actually landed: a sampleTime of 990_000 µs
        // at 44100 Hz gives frame 43659.
        position = extractor.sampleTime * sampleRate / 1_000_000
    }

    fun release() {
        // A second call returns here, so the codec and extractor are released only once.
        if (released) return
        released = true
        codec.release()
        extractor.release()
    }
}
