#!/usr/bin/env bash
# Installs the Debian packages the build needs: aapt (makes R and the resource apk),
# android-framework-res (the framework resources aapt links against) and unzip (takes classes out of AARs).
# Safe to run twice: it does nothing when all three are there.
set -euo pipefail
need=()
command -v aapt >/dev/null || need+=(aapt)
[ -f /usr/share/android-framework-res/framework-res.apk ] || need+=(android-framework-res)
command -v unzip >/dev/null || need+=(unzip)
[ ${#need[@]} -eq 0 ] && exit 0
SUDO=""; [ "$(id -u)" -ne 0 ] && SUDO=sudo
$SUDO apt-get update -qq
DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y -qq "${need[@]}"
