package com.telvirix.audio

import android.content.Context
import android.util.Log
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * A loop over a decoded track: the loop window, the crossfaded seam that joins
 * its end back to its start, and a short fade-in for the first pass.
 * Plans are cached per source key.
 */
class LoopPlan(
    val sampleRate: Int,
    val channels: Int,
    val total: Long,
    val start: Long,   // frame the loop returns to
    val end: Long,     // track-local frame the loop wraps from
    val seam: ShortArray,
    val intro: ShortArray,
    val firstFrame: Long,   // frame the player starts from: = `start` for songs
                            // up to three minutes; longer songs start a seam
                            // length before it
    val pcm: ShortArray?,   // the full track, kept only for songs up to three minutes
) {
    val seamFrames: Int get() = seam.size / channels
    val introFrames: Int get() = intro.size / channels

    companion object {
        /**
         * Null or failed builds are not stored, so the next analyze call decodes again.
         */
        private val cache = ConcurrentHashMap<String, LoopPlan>()

        fun cached(key: String): LoopPlan? = cache[key]

        /** Decodes the source once and keeps the result; safe to call many times. */
        fun analyze(context: Context, source: AudioSource): LoopPlan? =
            cache[source.key] ?: runCatching { build(context, source) }
                .onFailure { Log.w("StudyAudio", "loop plan failed for ${source.key}", it) }
                .getOrNull()
                ?.also { cache[source.key] = it }

        private fun build(context: Context, source: AudioSource): LoopPlan? {
            val decoder = PcmDecoder(context, source)
            try {
                var sampleRate = decoder.sampleRate
                var channels = decoder.channels
                var headCap = 0
                var tailCap = 0
                var head = ShortArray(0)
                var tail = ShortArray(0)
                // Peak level per hop (50 ms); -1 marks buckets not yet heard.
                var envelope = FloatArray(0)

                // Sources up to three minutes are kept whole; longer ones keep
                // only the first frames and a ring buffer of the last ones.
                val shortSpan = decoder.durationUs in 1..180_000_000L
                var pcm: ShortArray? = null
                var total = 0L
                var inited = false
                var hopFrames = 0
                var streaming = false
                while (true) {
                    val (samples, chunkStart) = decoder.next() ?: break
                    if (!inited) {
                        sampleRate = decoder.sampleRate; channels = decoder.channels
                        // At 44100 Hz a hop is 2205 frames.
                        hopFrames = (sampleRate * 0.05).toInt()
                        // At 44100 Hz the head holds 254,457 frames and the ring buffer 269,892.
                        // Frame f lands in slot f % tailCap, so the buffer ends up holding the
                        // last frames decoded.
                        headCap = (sampleRate * 5.77).toInt()
                        tailCap = (sampleRate * 6.12).toInt()
                        head = ShortArray(headCap * channels)
                        tail = ShortArray(tailCap * channels)
                        // The envelope is sized for the stated duration plus 2 s, e.g. 180 s gives
                        // 3640 buckets. Longer input grows it below.
                        envelope = FloatArray(((decoder.durationUs / 1_000_000.0 + 2) / 0.05).toInt()) { -1f }
                        if (shortSpan) pcm = ShortArray((sampleRate * (decoder.durationUs / 1_000_000.0 + 1)).toInt() * channels)
                        inited = true
                    }
                    // Frames are counted here until the seek; after it the
                    // decoder's own position is used.
                    val first = if (streaming) chunkStart.toLong() else total
                    val n = samples.size / channels
                    for (i in 0 until n) {
                        val frame = first + i
                        var peak = 0f
                        for (ch in 0 until channels) {
                            val a = samples[i * channels + ch]
                            peak = maxOf(peak, abs(a.toFloat()) / 32768f)
                            if (frame < headCap) head[(frame * channels + ch).toInt()] = a
                            tail[((frame % tailCap) * channels + ch).toInt()] = a
                        }
                        val bucket = (frame / hopFrames).toInt()
                        if (bucket >= envelope.size) {
                            val grown = envelope.copyOf(bucket * 2 + 1)
                            for (j in envelope.size until grown.size) grown[j] = -1f
                            envelope = grown
                        }
                        envelope[bucket] = maxOf(envelope[bucket], peak)
                    }
                    pcm?.let { p ->
                        val need = ((total + n) * channels).toInt()
                        // The array grows with one extra second of slack, so short overruns don't
                        // copy on every chunk.
                        val target = if (need > p.size) p.copyOf(need + sampleRate * channels) else p
                        System.arraycopy(samples, 0, target, (total * channels).toInt(), n * channels)
                        pcm = target
                    }
                    total = first + n
                    // Long sources: once the head is filled, jump to the last
                    // stretch of the track so the middle is never decoded.
                    if (!shortSpan && !streaming && total >= headCap) {
                        // Seek target is the track length in frames minus the ring buffer and one
                        // more second, e.g. 240 s at 44100 Hz gives 10,584,000 − 269,892 − 44,100
                        // = 10,270,008. It seeks only when that lies ahead of what is already
                        // decoded.
                        val toEnd = decoder.durationUs * sampleRate / 1_000_000 - tailCap - sampleRate
                        if (toEnd > total) decoder.seekTo(toEnd)
                        streaming = true
                    }
                }
                if (!inited) return null

                // --- Loop window from the envelope: where the end decays to quiet
                // and where the sound sets in. ---
                val buckets = minOf((total / hopFrames).toInt(), envelope.size)
                // This is decided from the frames actually decoded, not the container duration
                // used for shortSpan.
                val longSong = total > (sampleRate * 180.0).toLong()
                val seamSeconds = if (longSong) 2.0 else 0.03
                if (total < (sampleRate * 9.0).toLong()) return null // too short to loop
                // The copy is trimmed to the decoded frames. When it is null, sample() reads only
                // the head and ring buffer.
                val pcmCopy = if (!longSong) pcm?.copyOf((channels * total).toInt()) else null

                fun sample(f: Long, ch: Int): Short {
                    if (pcmCopy != null) return pcmCopy[(f * channels + ch).toInt()]
                    if (f < headCap) return head[(f * channels + ch).toInt()]
                    return tail[((f % tailCap) * channels + ch).toInt()]
                }
                fun mono(f: Long): Float {
                    var v = 0f
                    for (i in 0 until channels) v += sample(f, i) / 32768f
                    return v
                }

                // Buckets never heard (still −1, such as a skipped middle) are dropped, so loud is
                // the median of the real peaks.
                val sorted = envelope.copyOf(buckets)
                    .filter { it >= 0f }.sorted()
                if (sorted.isEmpty()) return null
                val loud = sorted[sorted.size / 2]
                if (loud < 0.0001f) return null // digital silence: nothing to compare
                // Long songs trim only near-silence (3% of the median). Short songs trim anything
                // below 97% of it.
                val quiet = ((if (longSong) 0.03 else 0.97) * loud).toFloat()
                var start = 0
                // The start scan stops after 60 buckets (3 s). The end scan below is capped the
                // same way.
                while (start < 60 && envelope[start] < quiet) start++
                var end = buckets - 1
                var tailScanned = 0
                while (tailScanned < 60 && end > 0 && envelope[end] < quiet) { end--; tailScanned++ }

                val seamLen = (sampleRate * seamSeconds).toInt()
                val matchLen = (sampleRate * 0.02).toInt()
                val introStartF = start.toLong() * hopFrames
                // The seam reads the seamLen frames before startF. For long songs this makes that
                // stretch begin where the sound sets in. For short ones, the floor of seamLen
                // keeps the read at frame 0 or later.
                val startF = if (longSong) introStartF + seamLen
                else maxOf((start + 1).toLong() * hopFrames, seamLen.toLong())
                var endF = hopFrames.toLong() * (if (longSong) end + 1 else end)
                val span = endF - startF
                if (span < (sampleRate * 3.0).toLong()) return null // too short to loop
                // The end is searched over at most half a second, or a quarter of the span if
                // shorter.
                val fade = minOf((sampleRate * 0.5).toLong(), span / 4)
                val searchHi = endF - matchLen
                val searchLo = searchHi - fade

                val refWindow = FloatArray(matchLen) { mono(startF + it) }
                var refEnergy = 0.0
                for (v in refWindow) refEnergy += (v * v).toDouble()
                if (!longSong) endF = searchHi
                // Long songs start at 0 and never search, so they always get the equal-power seam.
                // Short songs start below −1, so even a silent window's −1 score still sets endF.
                var bestScore = if (longSong) 0.0 else -2.0
                if (!longSong) {
                    // Pick the end position whose audio best correlates with the loop start.
                    val candidates = FloatArray((searchHi - searchLo + matchLen).toInt()) { mono(searchLo + it) }
                    for (pos in searchLo..searchHi) {
                        val off = (pos - searchLo).toInt()
                        var energy = 0.0
                        var dot = 0.0
                        for (k in 0 until matchLen) {
                            val c = candidates[off + k]
                            dot += (refWindow[k] * c).toDouble()
                            energy += (c * c).toDouble()
                        }
                        // Normalized cross-correlation lies in [−1, 1]. If either window has no
                        // energy it scores −1.
                        val score = if (refEnergy > 0.0 && energy > 0.0) dot / sqrt(energy * refEnergy) else -1.0
                        if (score > bestScore) {
                            endF = pos
                            bestScore = score
                        }
                    }
                }

                // Only a close match gets a linear crossfade; otherwise the
                // seam uses an equal-power one.
                val seamless = bestScore > 0.6
                val seam = ShortArray(channels * seamLen)
                for (i in 0 until seamLen) {
                    val t = (i + 0.5) / seamLen
                    // With sin and cos the squared weights always sum to 1, which keeps the power
                    // steady across unmatched audio.
                    val aw = if (seamless) t else sin(t * PI / 2)
                    val bw = if (seamless) 1 - t else cos(t * PI / 2)
                    for (ch in 0 until channels) {
                        val a = sample(endF - seamLen + i, ch)
                        val b = sample(startF - seamLen + i, ch)
                        val v = a * bw + b * aw
                        // Equal-power weights sum to as much as √2, so the mix can exceed the
                        // 16-bit range and is clamped.
                        seam[channels * i + ch] = v.toInt().coerceIn(Short.MIN_VALUE.toInt(), Short.MAX_VALUE.toInt()).toShort()
                    }
                }
                val introLen = if (longSong) 0 else (sampleRate * 0.15).toInt()
                val introArr = ShortArray(channels * introLen)
                for (i in 0 until introLen) {
                    val t = i.toDouble() / introLen
                    // t stays below 1, so no clamp is needed.
                    for (ch in 0 until channels) introArr[channels * i + ch] = (sample(startF + i, ch) * t).toInt().toShort()
                }
                // For long songs playback starts a seam length before startF.
                val playFrom = if (longSong) introStartF else startF
                return LoopPlan(sampleRate, channels, total, startF, endF, seam, introArr, playFrom, pcmCopy)
            } finally {
                decoder.release()
            }
        }

    }
}
