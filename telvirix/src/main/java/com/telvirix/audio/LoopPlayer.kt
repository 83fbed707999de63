/*
 * Plays a loop plan on a streaming 16-bit AudioTrack from one daemon thread. The thread writes the
 * intro once, then repeats the loop body and the seam. The body comes either from the plan's PCM
 * array or from a PcmDecoder that seeks back to the loop start after each seam. All writes go
 * through put in 100 ms blocks, and each block passes through one shared byte buffer. Call start
 * once before release; release clears the running flag, stops the track and joins the thread
 * before freeing the track.
 */
package com.telvirix.audio

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Plays a [LoopPlan] on an AudioTrack from its own thread: the intro, then the loop body and the
 * seam, back to the loop start, until released. Without the plan's PCM the track is streamed
 * through a [PcmDecoder].
 */
class LoopPlayer(private val context: Context, private val source: AudioSource, private val plan: LoopPlan) {
    /**
     * The track runs in stream mode, so the thread must keep feeding it; any channel count other
     * than 1 is played as stereo.
     */
    private val track = AudioTrack.Builder()
        .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build())
        .setAudioFormat(AudioFormat.Builder().setEncoding(AudioFormat.ENCODING_PCM_16BIT)
            .setSampleRate(plan.sampleRate)
            .setChannelMask(if (plan.channels == 1) AudioFormat.CHANNEL_OUT_MONO else AudioFormat.CHANNEL_OUT_STEREO)
            .build())
        .setTransferMode(AudioTrack.MODE_STREAM)
        .build()
    /**
     * For example, 44100 Hz stereo gives 4410 * 2 = 8820 samples, which is 17640 bytes in the
     * array below.
     */
    private val block = plan.sampleRate / 10 * plan.channels   // samples per write: 100 ms
    private val bytes = ByteArray(block * 2)
    /**
     * This short view shares storage with bytes, so filling it fills the array that track.write
     * sends; native order matches what AudioTrack expects for 16-bit PCM.
     */
    private val shorts = ByteBuffer.wrap(bytes).order(ByteOrder.nativeOrder()).asShortBuffer()
    /**
     * It is written by release on the caller's thread and read by the player thread, so it must be
     * visible across threads.
     */
    @Volatile private var running = true
    private val thread = Thread({ run() }, "loop-player").apply { isDaemon = true }

    fun start(volume: Float, playing: Boolean) {
        track.setVolume(volume)
        // With playing false, the thread still starts writing; once the track's buffer is full,
        // the blocking write holds the thread there until resume or release.
        if (playing) track.play()
        thread.start()
    }

    fun setVolume(volume: Float) { track.setVolume(volume) }
    fun pause() = track.pause()
    fun resume() = track.play()
    val isPlaying: Boolean get() = track.playState == AudioTrack.PLAYSTATE_PLAYING

    /** Stops the thread (stop also ends a blocked write) and then releases the track. */
    fun release() {
        running = false
        track.stop()
        // The thread is joined before release, so it never writes to a freed track.
        thread.join()
        track.release()
    }

    private fun run() {
        val ch = plan.channels
        // The body stops seamFrames short of end because the seam's samples stand in for those
        // last frames; end 480000 and 4800 seam frames give a bodyEnd of 475200.
        val bodyEnd = plan.end - plan.seamFrames
        put(plan.intro, 0, plan.intro.size)
        // The first pass starts right after the intro, and later passes start at plan.start.
        var from = plan.firstFrame + plan.introFrames
        val pcm = plan.pcm
        if (pcm != null) {
            while (running) {
                // Frames become sample indices by multiplying by the channel count: in stereo,
                // frame 1000 is index 2000.
                put(pcm, (from * ch).toInt(), (bodyEnd * ch).toInt())
                put(plan.seam, 0, plan.seam.size)
                from = plan.start
            }
            // Returning here means a plan with PCM never opens a decoder.
            return
        }
        val decoder = PcmDecoder(context, source)
        try {
            decoder.seekTo(from)
            while (running) {
                val chunk = decoder.next()
                if (chunk != null) {
                    val (samples, first) = chunk
                    // A seek lands on a sync sample at or before from, so leading frames are
                    // dropped; a chunk at first 44000 with from 44100 starts at a = 100.
                    val a = maxOf(from - first, 0L).toInt()
                    val b = minOf(bodyEnd - first, (samples.size / ch).toLong()).toInt()
                    if (a < b) put(samples, a * ch, b * ch)
                    // A chunk that ends before bodyEnd means more body remains; a null chunk (end
                    // of stream) falls through to the seam as well.
                    if (first + samples.size / ch < bodyEnd) continue
                }
                put(plan.seam, 0, plan.seam.size)
                from = plan.start
                decoder.seekTo(from)
            }
        } finally {
            // The decoder is freed whether the loop ends by release or by an exception.
            decoder.release()
        }
    }

    /** Writes samples [from, to) in blocks, stopping early once released. */
    private fun put(samples: ShortArray, from: Int, to: Int) {
        var i = from
        while (i < to && running) {
            // The last block of a range may be shorter than block.
            val n = minOf(block, to - i)
            // clear resets the view's position, so each block starts at byte 0 of the shared
            // array.
            shorts.clear()
            shorts.put(samples, i, n)
            track.write(bytes, 0, n * 2)
            i += n
        }
    }
}
