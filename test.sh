#!/usr/bin/env bash
# The test command: installs what is missing, starts VLC on 127.0.0.1:8080 (as nobody, HOME a small
# media folder made here, on one CPU) and the stand-in server on 127.0.0.1:8088, runs mvn test with the
# arguments given, and stops both servers whatever the outcome.
set -u
cd "$(dirname "$0")"
need=""
for p in aapt android-framework-res vlc-bin vlc-plugin-base curl; do dpkg -s $p >/dev/null 2>&1 || need="$need $p"; done
if [ -n "$need" ]; then
	apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq $need >/dev/null || exit 1
fi
media=$(mktemp -d)
mkdir -p "$media/DVD/AUDIO_TS" "$media/DVD/VIDEO_TS" "$media/Music"
python3 - "$media" <<'PY'
import sys, wave
for name in ('clip.wav', 'tone.wav', 'Music/song.wav'):
    w = wave.open(sys.argv[1] + '/' + name, 'wb')
    w.setnchannels(1); w.setsampwidth(1); w.setframerate(8000)
    w.writeframes(bytes([128]) * 8000 * 60)
    w.close()
PY
for s in clip.srt clip.en.srt tone.srt; do printf '1\n00:00:00,000 --> 00:01:00,000\nhello\n' > "$media/$s"; done
touch "$media/notes.doc"
cp assets/images/connection_successful.jpg "$media/picture.jpg"
chmod -R a+rX "$media"
stop() { pkill -u nobody -P $vlc; wait $vlc; kill $server 2>/dev/null; rm -rf "$media"; }
trap stop EXIT
taskset -c $(python3 -c 'import os; print(min(os.sched_getaffinity(0)))') runuser -u nobody -- env HOME="$media" cvlc -I http --http-host 127.0.0.1 --http-port 8080 --http-password vlcdirect \
	--vout dummy --aout dummy --no-sub-autodetect-file --text-renderer tdummy >/dev/null 2>&1 &
vlc=$!
python3 -m http.server 8088 --bind 127.0.0.1 --directory stubs/server >/dev/null 2>&1 &
server=$!
for i in $(seq 50); do curl -s -o /dev/null -u :vlcdirect http://127.0.0.1:8080/requests/status.xml && break; sleep 0.2; done
mvn -B test "$@"
