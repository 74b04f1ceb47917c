/*
 * Runnable that holds a zzay listener and an internal zzb value. When run, it passes the
 * listener's zzev and that value to zzak.zza.
 */
package com.google.android.gms.cast;

final class MetadataUpdateRunnable implements Runnable {
   private final zzay listener;
   private final com.google.android.gms.cast.internal.zzb metadata;

   MetadataUpdateRunnable(zzay listener, com.google.android.gms.cast.internal.zzb metadata) {
      this.listener = listener;
      this.metadata = metadata;
   }

   public final void run() {
      zzak.zza(this.listener.zzev, this.metadata);
   }
}
