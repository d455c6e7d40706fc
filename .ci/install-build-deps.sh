#!/bin/sh
# Debian tools that `mvn test` calls: aapt + framework-res.apk (R.java and the resource apk),
# unzip (explodes AARs), gcc (JNI library), Maven. Idempotent; needs root (or sudo).
set -eu
need=""
command -v aapt >/dev/null 2>&1 || need="$need aapt"
[ -f /usr/share/android-framework-res/framework-res.apk ] || need="$need android-framework-res"
command -v unzip >/dev/null 2>&1 || need="$need unzip"
command -v gcc >/dev/null 2>&1 || need="$need gcc"
command -v mvn >/dev/null 2>&1 || need="$need maven"
if [ -n "$need" ]; then
  SUDO=""; [ "$(id -u)" -eq 0 ] || SUDO="sudo"
  $SUDO apt-get update -q
  DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y -q --no-install-recommends $need
fi
