#!/usr/bin/env bash
# Run by Maven at generate-sources (pom.xml). Maven puts no AAR on a class path and has no aapt step, so this:
#  1. unpacks each AAR that Maven copied to target/aar: its classes.jar into target/classes (monitor, a test
#     library, into target/test-classes), its res/ into target/res-lib with the edits Debian's aapt v1 needs;
#  2. packages src/main/res and the AARs' resources with aapt against framework-res.apk into target/resources.ap_,
#     generating R for the app and for every library package (compiled into target/classes), and writes
#     Robolectric's test_config.properties; steps 1 and 2 are skipped while their inputs are unchanged;
#  3. lays the sources to compile in target/src (src/main/java and stubs/) and target/test-src (src/test/java).
# The one argument is the build folder (default target).
set -euo pipefail
cd "$(dirname "$0")/.."
T=$(realpath -m "${1:-target}")
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/src" "$T/test-src"
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/src" "$T/test-src"
stamp=$( (ls -l "$T"/aar; find src/main/res src/main/AndroidManifest.xml build/prepare.sh -type f -print0 | sort -z | xargs -0 sha1sum) | sha1sum)
if [ "$(cat "$T/res.stamp" 2>/dev/null)" != "$stamp" ]; then
rm -rf "$T/aar-x" "$T/res-lib" "$T/r"
mkdir -p "$T/r" "$T/aar-x" "$T/res-lib"

packages=()
res_dirs=()
for aar in "$T"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  x="$T/aar-x/$name"
  unzip -q -o "$aar" -d "$x"
  out="$T/classes"
  [ "$name" = monitor ] && out="$T/test-classes"
  [ -f "$x/classes.jar" ] && unzip -q -o "$x/classes.jar" -d "$out" -x 'META-INF/*' 2>/dev/null || true
  [ "$name" = monitor ] && continue
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -n 1)")
  if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
    r="$T/res-lib/$name"
    cp -r "$x/res" "$r"
    # folders for API 30 and above use attributes and colours that framework-res (API 29) lacks
    find "$r" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\).*' -exec rm -rf {} +
    res_dirs+=("$r")
  fi
done

# aapt v1 edits (see ../shared/BUILD-NOTES.md)
if [ ${#res_dirs[@]} -gt 0 ]; then
  macros=$(mktemp)
  find "${res_dirs[@]}" -path '*/values*/*.xml' -print0 | xargs -0 perl -0ne \
    'while (/<macro name="([^"]+)">([^<]*)<\/macro>/g) { print "$1\t$2\n" }' > "$macros"
  find "${res_dirs[@]}" -path '*/values*/*.xml' -print0 | xargs -0 perl -0pi -e '
    s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
    s/<macro name="[^"]+">[^<]*<\/macro>//g;
    s/<attr format="[^"]*" name="(android:[^"]+)"\s*\/>/<attr name="$1"\/>/g;
    s/<attr name="(android:[^"]+)" format="[^"]*"\s*\/>/<attr name="$1"\/>/g;
    s/<dimen name="([^"]+)">([0-9.]+%)<\/dimen>/<item name="$1" type="dimen" format="fraction">$2<\/item>/g;
    s/\s*<attr name="android:lStar"\s*\/>//g;'
  find "${res_dirs[@]}" -name '*.xml' -print0 | xargs -0 perl -pi -e '
    BEGIN { open(M, "<", "'"$macros"'"); while (<M>) { chomp; my ($k, $v) = split /\t/; $m{$k} = $v } }
    s/\@macro\/([A-Za-z0-9_.]+)/exists $m{$1} ? $m{$1} : $&/ge;
    s/"\@id\//"\@+id\//g if $ARGV =~ m{/layout[^/]*/};'
  rm -f "$macros"
fi

extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx 'com.mm.mapcompass' | paste -sd: -)
s_args=(-S src/main/res)
for r in "${res_dirs[@]}"; do s_args+=(-S "$r"); done
aapt package -f -m --auto-add-overlay --no-version-vectors --extra-packages "$extra" \
  -M src/main/AndroidManifest.xml "${s_args[@]}" -I "$FRAMEWORK" -J "$T/r" -F "$T/resources.ap_" > "$T/aapt.log"

# styleables that aapt v1 dropped (android:lStar is past API 29): androidx.core reads the index all the same
find "$T/r" -name R.java -print0 | xargs -0 perl -pi -e \
  's/(public static (?:final )?int ColorStateListItem_lStar\s*=\s*(\d+);)/$1\n      public static final int ColorStateListItem_android_lStar = $2;/'

find "$T/r" -name R.java > "$T/r.list"
javac -nowarn -encoding UTF-8 -d "$T/classes" @"$T/r.list"
echo "$stamp" > "$T/res.stamp"
fi

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=com.mm.mapcompass
EOF

cp -rs "$PWD/src/main/java/." "$T/src/"
[ -d stubs ] && cp -rs "$PWD/stubs/." "$T/src/"
[ -d src/test/java ] && cp -rs "$PWD/src/test/java/." "$T/test-src/"
