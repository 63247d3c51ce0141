#!/usr/bin/env bash
# Unzip the AARs copied by maven-dependency-plugin, put their classes on the class path,
# compile app res + every AAR's res with Debian aapt (API 29 framework) into one resources apk,
# and generate R.java for the app package and every library package.
# Usage: tools/res.sh <basedir> <builddir>
set -euo pipefail
B=${1:-.}; T=${2:-$B/target}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAR=$T/aar OUT=$T/res GEN=$T/generated-sources/r
rm -rf "$AAR" "$OUT" "$GEN"; mkdir -p "$AAR" "$OUT/lib" "$GEN" "$T/classes" "$T/test-classes"
S=(); P=()
for f in "$T"/aar-files/main/*.aar "$T"/aar-files/test/*.aar; do
  [ -f "$f" ] || continue
  n=$(basename "$f" .aar); d=$AAR/$n; unzip -qo "$f" -d "$d"
  case "$f" in */test/*) C=$T/test-classes;; *) C=$T/classes;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$C"; done
  case "$f" in */test/*) continue;; esac                 # test-only AARs (androidx.test): classes only
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && P+=("$p")
  [ -d "$d/res" ] && { cp -r "$d/res" "$OUT/lib/$n"; S+=(-S "$OUT/lib/$n"); }
done

# --- sanitise library res for aapt 1 / API 29 framework ---
# 1. drop qualifier dirs for API 30+ (they use @android:color/system_*, android:lStar, ... unknown to API 29)
find "$OUT/lib" -mindepth 2 -maxdepth 2 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)' -exec rm -rf {} +
# 2. aapt2-only syntax -> aapt1: inline <macro> values into @macro/ refs and drop the <macro> lines;
#    <id name=x/> -> <item type="id" name=x/>; <dimen>30%</dimen> -> <item type="dimen">30%</item>; no format= on framework attrs inside declare-styleable;
#    drop styleable entries naming API 30+ framework attrs (android:lStar)
perl -e '
  my %m; my @f = @ARGV;
  for my $f (@f) { open my $h, "<", $f or die; while (<$h>) { $m{$1}=$2 while /<macro name="([^"]+)">([^<]*)<\/macro>/g } }
  for my $f (@f) {
    local $/; open my $h, "<", $f or die; my $s = <$h>; close $h; my $o = $s;
    $s =~ s/^[ \t]*<macro name="[^"]+">[^<]*<\/macro>[ \t]*\n//mg;
    $s =~ s/\@macro\/([A-Za-z0-9_.]+)/exists $m{$1} ? $m{$1} : die "unknown macro $1 in $f"/ge;
    $s =~ s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
    $s =~ s/<dimen name="([^"]+)">([^<]*%)<\/dimen>/<item name="$1" type="dimen">$2<\/item>/g;
    $s =~ s/<attr format="[^"]*" name="(android:[^"]+)"/<attr name="$1"/g;
    $s =~ s/^[ \t]*<attr name="android:lStar"\/>[ \t]*\n//mg;
    if ($s ne $o) { open $h, ">", $f or die; print $h $s; close $h }
  }' $(find "$OUT/lib" -name '*.xml')
# 3. aapt 1 cannot see an @id/x used before its @+id/x (forward refs in material layouts):
#    declare every @+id up front in a values file
mkdir -p "$OUT/ids/values"
{ echo '<?xml version="1.0" encoding="utf-8"?><resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$B/src/main/res" "$OUT/lib" | sort -u | sed 's#@+id/\(.*\)#<item type="id" name="\1"/>#'
  echo '</resources>'; } > "$OUT/ids/values/ids.xml"
S+=(-S "$OUT/ids")
[ -d "$B/src/test/res" ] && S+=(-S "$B/src/test/res")   # test-only resources (Robolectric reads this one apk)

# --- compile: app res first (wins), libraries as auto-added overlays ---
EXTRA=$(IFS=:; echo "${P[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${S[@]}" \
  $( [ -d "$B/src/main/assets" ] && echo -A "$B/src/main/assets" ) \
  -I "$FW" -J "$GEN" --extra-packages "$EXTRA" -F "$OUT/resources.ap_"

# --- R fix-up: core's ColorStateListInflaterCompat reads R.styleable.ColorStateListItem_android_lStar;
#     alias it to the app-namespace lStar index (same behaviour as on API < 31) ---
find "$GEN" -name R.java -exec perl -pi -e \
  's/^(\s*public static (?:final )?int ColorStateListItem_lStar\s*=\s*(\d+);)/$1\n        public static final int ColorStateListItem_android_lStar=$2;/' {} +
echo "res.sh: ${#P[@]} library packages, $(( ${#S[@]} / 2 )) library res dirs -> $OUT/resources.ap_"
