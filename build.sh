#!/bin/bash
# Unpacks the AARs, links the resources with aapt v1 and writes Robolectric's config.
set -euo pipefail
T=$PWD/target; X=$T/x; G=$T/gen; V=$T/res/values; AP=com.milalor.listenaitechknock
rm -rf $X $G $T/res; mkdir -p $X $T/classes $T/test-classes/com/android/tools $G $V
S=(-S src/main/res -S $T/res); P=()
for f in $T/aar/*.aar; do
  n=$(basename $f .aar); d=$X/$n; unzip -qo $f -d $d
  case $n in monitor-*|espresso-*) o=$T/test-classes;; *) o=$T/classes;; esac
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $o; done
  P+=($(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2))
  [ -d $d/res ] || continue
  S+=(-S $d/res)
  find $d/res -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#(<attr name="android:[^"]*") format="[^"]*"#\1#g; s#<attr format="[^"]*" (name="android:)#<attr \1#g' {} +
done
{ echo '<resources>'; grep -rhoE '@\+id/\w+' src/main/res $X/*/res | cut -d/ -f2 | sort -u | sed 's#.*#<item type="id" name="&"/>#'; echo '</resources>'; } > $V/ids.xml
XP=$(printf '%s\n' "${P[@]}" | sort -u | grep -vx $AP | paste -sd:)
{ for f in src/main/res/*/*; do t=${f%/*}; t=${t##*/}; n=${f##*/}; echo "${t%%-*} ${n%%.*}"; done
  grep -ohE '<[a-z]+ name="[^"]+"' src/main/res/values*/*.xml | sed -E 's/<(\w+) name="(.*)"/\1 \2/' || :
  grep -rhoE '@\+id/\w+' src/main/res | sed 's#@+id/#id #' || :; } | tr . _ > $T/def
{ echo '<resources>'; awk 'NR==FNR{d[$1" "$2]=1; next} /class [a-z]+ {/{c=$(NF-1); next}
c!="attr"&&match($0,/int [A-Za-z0-9_]+/)&&d[c" "(n=substr($0,RSTART+4,RLENGTH-4))]{if(c=="style") gsub("_",".",n); match($0,/[0-9]+;/); printf "<public type=\"%s\" name=\"%s\" id=\"0x%x\"/>\n",c,n,substr($0,RSTART,RLENGTH-1)}' $T/def src/main/java/${AP//.//}/R.java; echo '</resources>'; } > $V/public.xml
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk "${S[@]}" -J $G --extra-packages $XP -F $T/app.apk
RJ=$G/${AP//.//}/R.java
mkdir -p $G/rb; sed -e 's/^package .*;/package rb;/' -e 's/static final class/static class/' $RJ > $G/rb/R.java; rm $RJ
C=$(grep -o 'static class [a-z]*' $G/rb/R.java | cut -d' ' -f3)
for r in $(find $G -name R.java ! -path '*/rb/*'); do
  p=$(grep -m1 -oP '^package \K[^;]+' $r)
  { echo "package $p; public final class R {"; for c in $C; do echo "public static final class $c extends rb.R.$c {}"; done; echo '}'; } > $r
done
printf '%s\n' android_resource_apk=$T/app.apk android_merged_manifest=$PWD/src/main/AndroidManifest.xml android_merged_assets=$PWD/src/main/assets android_custom_package=$AP > $T/test-classes/com/android/tools/test_config.properties
