/*
 * Hosts a RecyclerView whose only adapter is built lazily and fed from a UniversalRecyclerModel.
 * Setting a model links the model back to this view, hands it to the adapter and redraws every
 * row.
 */
package com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class UniversalRecyclerView extends RecyclerView {
   private UniversalRecyclerModel model;
   /**
    * Kotlin's lazy without a mode is synchronized, so the adapter is built and attached once even
    * if two threads reach it first.
    */
   private final Lazy universalAdapterLazy;

      public UniversalRecyclerView(Context context, AttributeSet attrs) {
      super(context, attrs);
      // The adapter is created and attached on first access
      this.universalAdapterLazy = LazyKt.lazy((Function0)(new Function0() {
            @Override
            public final UniversalAdapter invoke() {
                UniversalAdapter a = new UniversalAdapter();
                UniversalRecyclerView.this.setAdapter((Adapter)a);
                return a;
            }
         }));
   }

   private final void releaseResources() {
   }

   private final UniversalAdapter getUniversalAdapter() {
      return (UniversalAdapter)this.universalAdapterLazy.getValue();
   }

   public final UniversalRecyclerModel getModel() {
      return this.model;
   }

   @Override
   protected void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      this.releaseResources();
   }

   /**
    * Null is accepted: the back-link is skipped, but null still reaches the adapter, and getModel
    * then returns null.
    */
   public final void setModel(UniversalRecyclerModel newModel) {
      if (newModel != null) {
         newModel.setRecyclerView(this);
      }

      // The adapter gets the model before notifyDataSetChanged so that the redraw reads the new
      // data; the field is stored last.
      this.getUniversalAdapter().setModel(newModel);
      this.getUniversalAdapter().notifyDataSetChanged();
      this.model = newModel;
   }
}
