/*
 * Builds synthetic mono 8-bit tracks with Robolectric's extractor, decoded by a registered codec
 * that multiplies each byte by 256. Some tests pass a track straight to LoopPlan.analyze. Others
 * play it through the audio module with playLoop, which records the frames written to AudioTrack
 * and returns them with the cached plan. Expected frames are recomputed from the same sample
 * functions, with a tolerance of one unit for rounding.
 */
package com.telvirix.audio

import android.media.MediaFormat
import com.telvirix.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Random
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

/**
 * The gapless loop through the StudyAudio module, and LoopPlan's rules. The tracks are mono 8-bit
 * samples that a codec registered here widens to 16 bits: the host's part of MediaExtractor and
 * MediaCodec.
 */
@RunWith(RobolectricTestRunner::class)
class GaplessLoopTest : AppHost() {
    /** One 200 Hz period at 8000 Hz: 40 samples. */
    private val period = IntArray(40) { (100 * sin(2 * PI * it / 40)).toInt() }

    /**
     * A track has rate*seconds one-byte frames, so 8000 Hz for 10 s gives 80,000. Its optional
     * duration is in microseconds: 80,000*1,000,000/8000 = 10,000,000.
     */
    private fun track(path: String, rate: Int, seconds: Double, withDuration: Boolean = true, sample: (Int) -> Int): String {
        val bytes = ByteArray((rate * seconds).toInt()) { sample(it).toByte() }
        val format = MediaFormat.createAudioFormat("audio/x-pcm8", rate, 1)
        if (withDuration) format.setLong(MediaFormat.KEY_DURATION, bytes.size * 1_000_000L / rate)
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), format, bytes)
        // Samples stay within ±100, so a widened sample peaks at 25,600 and never overflows a
        // Short.
        ShadowMediaCodec.addDecoder("audio/x-pcm8", ShadowMediaCodec.CodecConfig(1024, 2048) { input, out ->
            while (input.hasRemaining()) out.putShort((input.get() * 256).toShort())
        })
        return path
    }

    private fun plan(path: String) = LoopPlan.analyze(activity, AudioSource.FilePath(path))

    /** Plays [path] as a loop through the module; its plan and the first [frames] frames written. */
    private fun playLoop(path: String, frames: Int): Pair<LoopPlan, ShortArray> {
        val written = ByteArrayOutputStream()
        // Whole writes are kept until frames*2 bytes are reached, so the buffer may overshoot. The
        // lock guards the buffer because both the listener and the polling loop read it.
        val listener = ShadowAudioTrack.OnAudioDataWrittenListener { _, data, _ ->
            synchronized(written) { if (written.size() < frames * 2) written.write(data) }
        }
        ShadowAudioTrack.addAudioDataListener(listener)
        try {
            audio.playMain(js("path" to path, "loop" to true))
            // Runs idle() every 10 ms for up to 20 seconds. If fewer than frames*2 bytes arrive,
            // the later ByteBuffer.wrap throws instead of returning short data.
            val deadline = System.currentTimeMillis() + 20_000
            while (synchronized(written) { written.size() } < frames * 2 && System.currentTimeMillis() < deadline) {
                idle()
                Thread.sleep(10)
            }
            assertTrue(ask<Boolean> { audio.isPlaying(it) })
            assertEquals(ShadowMediaPlayer.State.END, players.last().state)   // the plain loop gave way
            audio.stop()
            idle()
        } finally {
            ShadowAudioTrack.removeAudioDataListener(listener)
        }
        val out = ShortArray(frames)
        ByteBuffer.wrap(written.toByteArray(), 0, frames * 2).order(ByteOrder.nativeOrder()).asShortBuffer().get(out)
        return LoopPlan.cached("file:$path")!! to out
    }

    @Test
    fun loopingTrackPlaysThroughItsPlanWithoutAGap() {
        // One second of silence, then a steady tone: the loop starts one hop (400 frames) after it sets in.
        val tone = { i: Int -> if (i < 8000) 0 else period[i % 40] }
        track("/music/tone.pcm", 8000, 10.0, sample = tone)
        val (plan, out) = playLoop("/music/tone.pcm", 80_000)
        assertEquals(8400L, plan.start)
        assertTrue(plan.end - plan.start < out.size)
        // The intro fades in from the loop start; after it the tone runs on unbroken past the seam
        // and the jump back, because the loop is a whole number of periods.
        for (k in out.indices) {
            val t = period[(8400 + k) % 40] * 256
            // Within the intro the tone is scaled by k/introFrames, so it plays at half amplitude
            // halfway through.
            val expected = if (k < plan.introFrames) (t * k.toDouble() / plan.introFrames).toInt() else t
            assertTrue("frame $k: ${out[k]} != $expected", abs(out[k] - expected) <= 1)
        }
        // Without a stated duration the plan keeps no PCM and the player streams the track through
        // the decoder. Robolectric's extractor cannot seek back, so the first pass and seam are compared.
        track("/music/tone-stream.pcm", 8000, 10.0, withDuration = false, sample = tone)
        val (streamed, first) = playLoop("/music/tone-stream.pcm", 67_000)
        assertNull(streamed.pcm)
        assertEquals(plan.end, streamed.end)
        assertTrue(first.contentEquals(out.copyOf(67_000)))
    }

    @Test
    fun tooShortOrSilentTracksGiveNoPlan() {
        // 8 s at 8000 Hz is 64,000 frames, and analyze returns null for it just as for the
        // all-zero track.
        assertNull(plan(track("/music/short.pcm", 8000, 8.0) { period[it % 40] }))
        assertNull(plan(track("/music/silent.pcm", 8000, 10.0) { 0 }))
    }

    @Test
    fun seamCrossfadesLinearlyOnAMatchingEndAndWithEqualPowerOtherwise() {
        val tone = plan(track("/music/seam-tone.pcm", 8000, 10.0) { period[it % 40] })!!
        // Because the loop spans whole 40-frame periods, both sides of the tone's seam hold the
        // same waveform.
        assertEquals(0L, (tone.end - tone.start) % 40)
        checkSeam(tone, { period[(it % 40).toInt()] }) { a, b, t -> a * (1 - t) + b * t }

        val random = Random(7)
        // nextInt(201) - 100 gives samples in -100..100, and the fixed seed makes the noise repeat
        // on every run.
        val noise = IntArray(80_000) { random.nextInt(201) - 100 }
        checkSeam(plan(track("/music/seam-noise.pcm", 8000, 10.0) { noise[it] })!!, { noise[it.toInt()] }) { a, b, t ->
            a * cos(t * PI / 2) + b * sin(t * PI / 2)
        }
    }

    /**
     * The seam mixes the input's frames before the end (a) with those before the start (b), weighted
     * by [mix]; [input] gives the 8-bit sample of a frame.
     */
    private fun checkSeam(plan: LoopPlan, input: (Long) -> Int, mix: (Double, Double, Double) -> Double) {
        val n = plan.seamFrames
        for (i in 0 until n) {
            // t is taken at the middle of each step. For n = 4 it is 0.125, 0.375, 0.625 and
            // 0.875, so neither side ever gets full weight.
            val t = (i + 0.5) / n
            val expected = mix(input(plan.end - n + i) * 256.0, input(plan.start - n + i) * 256.0, t)
            assertTrue(abs(plan.seam[i] - expected) <= 1.0)
        }
    }

    @Test
    fun longSongStartsASeamBeforeItsLoopStartAndKeepsNoPcm() {
        // 185 s at 1000 Hz with no stated duration; the sound sets in after two seconds.
        val plan = plan(track("/music/long.pcm", 1000, 185.0, withDuration = false) { if (it < 2000) 0 else period[it % 40] })!!
        assertNull(plan.pcm)
        assertTrue(plan.intro.isEmpty())
        assertEquals(2000, plan.seamFrames)
        assertEquals(2000L, plan.firstFrame)
        // With seamFrames 2000 and firstFrame 2000, this equality puts start at frame 4000.
        assertEquals(plan.start - plan.seamFrames, plan.firstFrame)
    }
}
