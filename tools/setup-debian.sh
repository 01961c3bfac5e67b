#!/bin/bash
# setup-debian.sh [--force]: install what the build needs on a fresh Debian machine (run as root; idempotent).
#   aapt (Debian's aapt 1, Android 10) + android-framework-res (/usr/share/android-framework-res/framework-res.apk),
#   unzip and perl for the tools scripts; a JDK 17 and Maven only if none is installed.
set -euo pipefail
missing=0
for p in aapt android-framework-res unzip perl; do dpkg -s "$p" >/dev/null 2>&1 || missing=1; done
command -v javac >/dev/null || missing=1
command -v mvn >/dev/null || missing=1
if [ $missing = 0 ] && [ "${1:-}" != --force ]; then
  echo "setup-debian: aapt $(dpkg-query -W -f='${Version}' aapt), android-framework-res, unzip, perl, javac, mvn present"
  exit 0
fi
export DEBIAN_FRONTEND=noninteractive
apt-get update
apt-get install -y aapt android-framework-res
apt-get install -y --no-upgrade unzip perl
command -v javac >/dev/null || apt-get install -y openjdk-17-jdk-headless
command -v mvn >/dev/null || apt-get install -y maven
