#!/bin/bash
# Run by Maven before compiling: fetches the AARs listed below, unpacks their classes onto the class
# path, then links their resources and src/main/res with aapt2 into target/app.ap_ and R classes
# (target/gen) for Robolectric.
set -e
cd "$(dirname "$0")"
T=${BUILD_DIR:-$PWD/target}
mkdir -p $T/classes $T/test-classes/com/android/tools $T/gen $T/flat
if [ ! -f $T/lstar.apk ]; then
  # androidx.core names android:lStar, which the API 29 framework-res lacks.
  mkdir -p $T/lstar/res/values
  echo '<resources><attr name="lStar"/><public type="attr" name="lStar" id="0x01010647"/></resources>' > $T/lstar/res/values/a.xml
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > $T/lstar/AndroidManifest.xml
  aapt package -x -f -M $T/lstar/AndroidManifest.xml -S $T/lstar/res -F $T/lstar.apk
fi
# The AARs (Maven can't put them on the class path): the app's, then the tests' (Robolectric's).
AARS="androidx.activity:activity:1.10.1 androidx.fragment:fragment:1.8.9
  androidx.recyclerview:recyclerview:1.4.0 androidx.viewpager2:viewpager2:1.1.0
  androidx.viewpager:viewpager:1.0.0 androidx.appcompat:appcompat:1.3.1
  androidx.appcompat:appcompat-resources:1.3.1 androidx.core:core:1.13.0 androidx.core:core-ktx:1.13.0
  androidx.core:core-viewtree:1.0.0 androidx.lifecycle:lifecycle-runtime:2.6.2
  androidx.lifecycle:lifecycle-viewmodel:2.6.2 androidx.lifecycle:lifecycle-viewmodel-savedstate:2.6.2
  androidx.lifecycle:lifecycle-livedata:2.6.2 androidx.lifecycle:lifecycle-livedata-core:2.6.2
  androidx.lifecycle:lifecycle-process:2.6.2 androidx.savedstate:savedstate:1.2.1
  androidx.annotation:annotation-experimental:1.4.0 androidx.cursoradapter:cursoradapter:1.0.0
  androidx.customview:customview:1.1.0 androidx.customview:customview-poolingcontainer:1.0.0
  androidx.drawerlayout:drawerlayout:1.0.0 androidx.exifinterface:exifinterface:1.3.6
  androidx.interpolator:interpolator:1.0.0 androidx.loader:loader:1.0.0 androidx.tracing:tracing:1.0.0
  androidx.vectordrawable:vectordrawable:1.1.0 androidx.vectordrawable:vectordrawable-animated:1.1.0
  androidx.versionedparcelable:versionedparcelable:1.1.1 androidx.media:media:1.6.0
  androidx.arch.core:core-runtime:2.2.0 androidx.room:room-runtime:2.6.1 androidx.sqlite:sqlite:2.4.0
  androidx.sqlite:sqlite-framework:2.4.0 com.github.bumptech.glide:glide:4.16.0
  com.otaliastudios:cameraview:2.7.2 com.otaliastudios.opengl:egloo:0.6.1
  com.google.android.gms:play-services-tasks:17.2.1
  com.google.android.gms:play-services-basement:17.6.0 com.kongzue.dialogx:DialogX:0.0.49
  com.kongzue.dialogx.style:DialogXInterface:5 io.github.pilgr:paperdb:2.7.2
  com.blankj:utilcodex:1.31.1 com.google.android.exoplayer:exoplayer-core:2.19.1
  com.google.android.exoplayer:exoplayer-ui:2.19.1
  com.google.android.exoplayer:exoplayer-common:2.19.1
  com.google.android.exoplayer:exoplayer-container:2.19.1
  com.google.android.exoplayer:exoplayer-database:2.19.1
  com.google.android.exoplayer:exoplayer-datasource:2.19.1
  com.google.android.exoplayer:exoplayer-decoder:2.19.1
  com.google.android.exoplayer:exoplayer-extractor:2.19.1"
TEST_AARS="androidx.test:monitor:1.8.0 androidx.test.espresso:espresso-idling-resource:3.7.0"
mkdir -p $T/aar $T/aar-test
for c in $AARS $TEST_AARS; do
  IFS=: read g a v <<< $c
  f=$M2/${g//.//}/$a/$v/$a-$v.aar
  [ -f $f ] || mvn -q -B -Dmaven.repo.local=$M2 org.apache.maven.plugins:maven-dependency-plugin:3.6.1:get -Dartifact=$c:aar -Dtransitive=false
  [[ $TEST_AARS == *$c* ]] && cp $f $T/aar-test/ || cp $f $T/aar/
done
libs=(); pkgs=""
for a in $T/aar/*.aar $T/aar-test/*.aar; do
  d=${a%.aar}; out=$T/classes
  [[ $a == */aar-test/* ]] && out=$T/test-classes
  rm -rf $d && unzip -qo $a -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $out
  [ -s $d/R.txt ] && pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  if [ -d $d/res ]; then
    aapt2 compile --dir $d/res -o $T/flat/$(basename $d).zip
    libs+=(-R $T/flat/$(basename $d).zip)
  fi
done
aapt2 compile --dir src/main/res -o $T/flat/app.zip
aapt2 link -o $T/app.ap_ --manifest src/main/AndroidManifest.xml -I $T/lstar.apk \
  -I /usr/share/android-framework-res/framework-res.apk "${libs[@]}" -R $T/flat/app.zip \
  --auto-add-overlay --extra-packages ${pkgs#:} --java $T/gen
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' $T/app.ap_ $PWD/src/main/AndroidManifest.xml \
  > $T/test-classes/com/android/tools/test_config.properties
