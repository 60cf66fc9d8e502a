/*
 * A SurfaceView for a card that redraws itself from a background thread while its surface exists.
 * The constructor reads the tag from the CardView styled attributes and registers the view as its
 * own holder callback. surfaceCreated then starts a RenderThread, and surfaceDestroyed clears its
 * volatile running flag and joins it. The renderThread field and that flag are the only state
 * shared between the UI thread and the render loop.
 */
package com.application.game.scopa.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Locale;

import unnamed.Card;
import unnamed.R;

class CardViewEx extends SurfaceView implements SurfaceHolder.Callback {

	static private final String TAG = "CardViewEx";
	
    // unique view tag.
    private int tag = -1;
    private int[] location = {0,0};
    
    // handlers
    private Handler handler = null;
    
    // internal components
    private Card cardObj = null;
    
    
    /**
     * Constructor.
     * @param context =the Application context
     * @param attrs = the attributes set
     * @param defStyle = set to zero
     */
    public CardViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Index 14 gives the tag, which stays -1 when the attribute is absent; a drawable at index
        // 13 only triggers invalidate and is not kept.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CardView);
        try {
            tag = ta.getInt(14, -1);
            Drawable d = ta.getDrawable(13);
            if ( d != null ){
            	invalidate();
            }
        } finally {
            ta.recycle();
        }

        // Without this registration the surface callbacks never fire, so no render thread would
        // ever start.
        this.getHolder().addCallback(this);
        
        String.format(Locale.getDefault(), "Costructor #3 - tag=%d", new Object[]{tag});
    }
    
    
    @Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
        // The null check stops a second thread from starting; surfaceDestroyed resets the field,
        // so a recreated surface gets a fresh thread.
        if(renderThread == null) {
            renderThread = new RenderThread(this);
            renderThread.startRendering();
        }
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
        if(renderThread != null) {
            // Clearing the flag ends the loop after its current pass, and the join loop retries on
            // interruption until the thread has exited.
            renderThread.running = false;

            boolean retry = true;
            while(retry) {
               try {
            	   renderThread.join();
                  retry = false;
               } catch(InterruptedException e) { }
            }

            renderThread = null;
        }		
	}
	
    
	private RenderThread renderThread = null;
  
	/**
	 * Thread to perform the surface rendering.
	 * 
	 */
    public final class RenderThread extends Thread {
        /**
         * Volatile, so the write made on the UI thread is seen by the render loop.
         */
        volatile boolean running = false;
        private CardViewEx view = null;
        private SurfaceHolder holder = null;

        public RenderThread(CardViewEx view) {
            this.view=view;
            this.holder = view.getHolder();
        }
        
        public final void startRendering() {
        	this.running = true;
        	super.start();
        }

        public final void run() {

			Canvas can;

			while(running == true) {
               can = null;
               try {
                  // lockCanvas can return null, and then the pass only sleeps.
                  can = holder.lockCanvas();
                  synchronized(holder) {
                     if(can != null) {
                        view.draw(can);
                     }
                  }
                  // A 40 ms pause gives at most about 25 frames per second.
                  sleep(40);
               } catch(InterruptedException e) {
               } finally {
                  // Only a canvas that was actually locked is posted back, even when the sleep is
                  // interrupted.
                  if(can != null) {
                     holder.unlockCanvasAndPost(can);
                  }
               }
            }
         }
      }
	
}
