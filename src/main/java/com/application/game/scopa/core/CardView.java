package com.application.game.scopa.core;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.application.common.exceptions.AppError;
import com.application.common.graphics.FlipImageView;

import java.util.Locale;

import unnamed.AppUtils;
import unnamed.Card;
import unnamed.PlaceholderImage;
import unnamed.R;
import unnamed.ViewSizeUtils;

/**************************************************************************
 * CardView class
 * 
 * An extended custom FlipImageView.
 * 
 *************************************************************************/
public class CardView extends FlipImageView {

	/**
	 * Loaded from the styled attributes; -1 means the attribute was absent. It is separate from
	 * the View tag object returned by getTag().
	 */
	static private final String TAG = "CardView";
	
    // unique view tag.
    private int tag = -1;
    /**
     * Set by setPosition2 and updateLocation. getLocation returns this array itself, so callers
     * share it.
     */
    private int[] location = {0,0};
    
    /** interface to return animation result */
    public interface AnimationCallback {
    	public void onAnimationFinished(CardView cv, AppError err);
    }
    
    /** activity interface to receive layout notifications. see {@link #setLayoutChangeListener} */
    public interface LayoutChangeListener {
    	public void onLayoutChanged(CardView v);
    }    
    
    // handlers
    private Handler handler = null;
    
    // internal components
    private Card cardObj = null;
    private AnimationCallback animationCallback = null;
    private LayoutChangeListener layoutListener = null;
    
    // visual
    private Bitmap scaledBitmap = null;
    private Matrix scaleMatrix = null;
    Rect bounds = new Rect();
    
    // data
    private int lastWidth = 0;
    private int lastHeight = 0;
    private long lastClickTime = 0;

    /**
     * Constructor.
     * @param context =the Application context
     * @param attrs = the attributes set
     * @param defStyle = set to zero
     */
    public CardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The attribute indices 14 and 13 belong to R.styleable.CardView. The TypedArray must be
        // recycled on every path, hence the finally block.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CardView);
        try {
            tag = ta.getInt(14, -1);
            Drawable d = ta.getDrawable(13);
            if ( d != null ){
            	((Drawable)d).setCallback(null);
            	setImageDrawable(d);
            }
        } finally {
            ta.recycle();
        }
        
        String.format("Constructor #3 - tag=%d", tag);
    }
    
    /**
     * Constructor.
     * @param context =the Application context
     * @param attrs = the attributes set
     */
    public CardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    /**
     * Associates a worker thread handler.
     * This thread will receives notification of each touch event;
     * @param handler =the requested handler
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }
    
    /**
     * Sets a layout callback listener.
     * @param listener
     */
    public void setLayoutChangeListener(LayoutChangeListener listener) {
    	this.layoutListener = listener;
    }

    /**
     * Sets the default image
     */
    public final void setDefaultImage(){
    	setImageDrawable(PlaceholderImage.createPlaceholderDrawable(getContext()));    	
    }
    
	/* (non-Javadoc)
	 * @see android.widget.ImageView#setImageDrawable(android.graphics.drawable.Drawable)
	 */
	@Override
	public void setImageDrawable(Drawable drawable) {
		
		// Empty drawables zero the stored size so that the next laid-out size always differs from
		// it and onLayout notifies the listener.
		super.setImageDrawable(drawable);

		if ( drawable == null ){
			lastWidth = 0;
			lastHeight = 0;
			return;
		}
		
		Bitmap source = ViewSizeUtils.drawableToBitmap(drawable); 
		
		String s;
		s = String.format(Locale.getDefault(), "setImageDrawable: size: %dx%d, view: %dx%d --- %s", 
				  new Object[]{ source.getWidth(), source.getHeight(), 
						     getWidth(), getHeight(), 
						     this.toString() });
		
		// Unlike setImageBitmap, this records the view size rather than the image size. onLayout
		// compares against whichever was stored last.
		lastWidth = getWidth();
		lastHeight = getHeight();
	}
	
	/* (non-Javadoc)
	 * @see android.widget.ImageView#setImageBitmap(android.graphics.Bitmap)
	 */
    @Override
    public void setImageBitmap(Bitmap sourceBitmap) {

        super.setImageBitmap(sourceBitmap);

		if ( sourceBitmap == null ){
			lastWidth = 0;
			lastHeight = 0;
			return;
		}
    	
		lastWidth  = sourceBitmap.getWidth();
		lastHeight = sourceBitmap.getHeight();

        // The ratio is fx/lastWidth, which is always 1.0 (e.g. 120/120). The copied bitmap
        // therefore keeps the source size and only gets filtering.
        scaleMatrix = new Matrix();
        float fx = (float)lastWidth;
        float ratioX = (0+fx)/(float)lastWidth;
        scaleMatrix.setScale(ratioX, ratioX);
        scaledBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, lastWidth, lastHeight, scaleMatrix, true);
        lastWidth  = sourceBitmap.getWidth();
        lastHeight = sourceBitmap.getHeight();
        measure(lastWidth, lastHeight);
        invalidate();
    }
    
    /**
     * Sets the view size through its layout parameters.
     * @param width
     * @param height
     */
    @Override
    public final void setSize(int width, int height){
    	
    	// Non-positive sizes are still written to the layout params below.
    	if ( width<=0 || height<=0) {
    		String.format("setSize: WARN! Invalid parameters! (%dx%d)", new Object[]{width,height});
    	}

    	// The view must already have layout params (inflated or added to a parent); a null value
    	// throws here. Unchanged sizes return early so no relayout is requested.
    	ViewGroup.LayoutParams lp = getLayoutParams();
    	if ( lp.width==width && lp.height==height )  {
    		String.format("setSize: DEBUG: size already set to %dx%d", new Object[]{width,height});
    		return;
    	}
    	lp.width  = width;
    	lp.height = height;
    	setLayoutParams(lp);
    	
        requestLayout();
        invalidate();
    }
    
    /* (non-Javadoc)
     * @see android.widget.ImageView#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	
        int action = event.getAction();
        switch(action) {
        // Consuming DOWN is required; otherwise the framework sends no UP to this view.
        case MotionEvent.ACTION_DOWN:
            return true;
            
        case MotionEvent.ACTION_UP:
        	// Touches on a hidden view are not consumed and can reach views beneath.
        	if ( isVisibleNow()==false ) {
        		String.format("onTouchEvent: view is not visible! %s", this.toString());
        		return false;
        	}

        	// Recorded before the handler check, so getLastClickEpoc works even with no handler.
        	lastClickTime = SystemClock.uptimeMillis();
        	if ( handler != null ) {
                Message msg = handler.obtainMessage();
                Bundle bdl = new Bundle();

                // The command suffix is the View tag object, not the int tag field.
                String cmd = "USER_PLAY_CARD_"+this.getTag();
                // The receiver gets both the play command and whether the hit pixel was empty, so
                // it can pass the touch on.
                boolean isTransparent = isTransparentTouch(event);
                
                bdl.putString("WORKER_THREAD_NOTIFY", cmd);
                bdl.putBoolean("IS_TRANSPARENT", isTransparent);
                msg.setData(bdl);
                handler.sendMessage(msg);
        	}

        	return true;
        }
        return false;
    }

	/**
	 * Checks if the area touched is transparent.
	 * If fully transparent, the event can be forwarded to other elements.
	 * @param event =the MotionEvent struct
	 * @return <b>true</b> = the area touched is transparent<BR>
	 *         <b>false</b> = the area touched is a real image
	 */
	private boolean isTransparentTouch(MotionEvent event) {
		boolean stat = false;
		int color;
		int x, y;
		int alpha;
		Bitmap bmp = null;
		float pX, pY;
		
		try {

			// Only BitmapDrawable images are sampled. Any other drawable throws
			// ClassCastException, which is caught and yields false (opaque).
			if ( getDrawable()!=null ) 
				bmp = ((BitmapDrawable)getDrawable()).getBitmap();

			if ( bmp==null ) {

				return true;
				
			} else {
				// compute transformation matrix
				Matrix inverse = new Matrix();
			    // The touch is mapped through the inverse of the image matrix into bitmap pixel
			    // coordinates, so scaling and centering of the image are undone.
			    getImageMatrix().invert(inverse);
			    // transform touch position
			    float[] touchPoint = new float[] {event.getX(), event.getY()};
			    inverse.mapPoints(touchPoint);
			    pX = touchPoint[0];
			    pY = touchPoint[1];
			    x=(int)pX;
			    y=(int)pY;
			}
			
			
    		String.format(Locale.getDefault(), "compute_transparency: %dx%d ([%.2f], [%.2f]) (%d,%d)", 
    				new Object[]{bmp.getWidth(), bmp.getHeight(), 
    							event.getX(), event.getY(), x, y});
    		
			// Points on the first row or column, or outside the bitmap, count as transparent.
			if ( x<=0 || y<=0 || x>=bmp.getWidth() || y>=bmp.getHeight() ) {
				return true;
			}
	        color = bmp.getPixel(x, y);
	        alpha = (color & 0xff000000);
	        alpha >>= 24;
	        
	        // Only a pixel whose whole ARGB value is 0 counts as transparent. The alpha value is
	        // used for logging only.
	        stat = (color==0) ? true : false;
	        String.format(Locale.getDefault(), 
	        		"compute_transparency: (%d) isTransparent=%s", 
	        		new Object[]{alpha,stat});
	        
		} catch(Exception e) {
			e.printStackTrace();
		}
		return stat;
	}
	
    /**
     * Returns the last user click ellapsed time from the last click event generated.
     * @return the time ellapsed (in seconds) between the current time and the last click time
     */
    public int getLastClickEpoc(){
    	// Truncates to whole seconds, e.g. 2500 ms gives 2. Before any click the base is 0, so the
    	// result is the seconds since boot.
    	return (int)((SystemClock.uptimeMillis()-lastClickTime)/1000);
    }

    /* (non-Javadoc)
     * @see android.widget.ImageView#onAnimationStart()
     */
    @Override
	protected void onAnimationStart() {
		super.onAnimationStart();
	}

	/* (non-Javadoc)
	 * @see android.widget.ImageView#onAnimationEnd()
	 */
	@Override
	protected void onAnimationEnd() {
		super.onAnimationEnd();
		// The callback is cleared after firing, so each registration is reported at most once.
		if ( animationCallback!=null ) {
			animationCallback.onAnimationFinished(this, null);
			animationCallback = null;
		}
	}

	/**
     * Sets the internal card object
     * @param c =the Card object to associate
     */
    public void setCardObj(Card c) {
        cardObj = c;
    }
    
    /**
     * Returns the internal card object
     * @return the Card object associated
     */
    public Card getCardObj(){
    	return this.cardObj;
    }

    /**
     * Checks if the object is visible.
     * @return <b>true</b> =the view is visible now<BR>
     * 		   <b>false</b> =the view is not visible now.
     */
    public final boolean isVisibleNow() {
        return getVisibility() == View.VISIBLE;
    }
    
    /**
     * Returns the view position on the screen
     * @param coord
     */
    private void readScreenLocation(int [] coord){
    	try{
    		// On failure the caller's array is left as it was, {0,0} for every caller here.
    		getLocationOnScreen(coord);
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    }

    /**
     * Sets the view position on the screen
     * @param coord
     */
	private void setPosition(int [] coord){
    	setPosition2(coord[0], coord[1]);
    }
	
    /**
     * Sets the view position on the screen
     * @param x
     * @param y
     */
    @Override
    public final void setPosition2(int x, int y){
    	int r, b;
    	// must be contained in a layout
    	View parent = (View)getParent();
        // Positioning works through margins, so a detached view is left untouched.
        if ( parent==null ) {
        	return;
        }

        String parClass = parent.getClass().getSimpleName();
        // The parent class is compared by simple name, so only these exact layout classes match,
        // not subclasses.
        if ( !parClass.equals(RelativeLayout.class.getSimpleName()) && !parClass.equals(FrameLayout.class.getSimpleName()) ) {
        	String.format("setPosition: WARN: invalid parent type! A RelativeLayout is required! found: %s", parClass);
        	return;
        }

        Rect visible = new Rect();
        parent.getLocalVisibleRect(visible);
        
        int [] parLoc = new int[]{0,0};
        parent.getLocationOnScreen(parLoc);

        int [] curCoords = new int[2];
        readScreenLocation(curCoords);
        // The right and bottom margins are kept only when the view would cross the screen edge.
        // For example, x=100 and width=80 give r=180, and with a 1080-wide screen r becomes 0.
        r = x+getWidth(); 
        b  = y+getHeight();
        if ( r<=AppUtils.getScreenWidth(getContext()) ) r = 0;
        if ( b<=AppUtils.getScreenHeight(getContext()) ) b = 0;
        if ( x==curCoords[0] && y==curCoords[1] ) {
        	String.format("SetPosition: WARN!! already is at wanted position %dx%d", new Object[]{x, y});	
        }
        
        boolean invisible_mode = isVisibleNow();

        android.view.ViewGroup.MarginLayoutParams mgn = new android.view.ViewGroup.MarginLayoutParams(getLayoutParams());
        mgn.setMargins(x, y, r, b);
        if ( parClass.equals(RelativeLayout.class.getSimpleName()) ) {
        	android.widget.RelativeLayout.LayoutParams rel = new android.widget.RelativeLayout.LayoutParams(mgn);
        	setLayoutParams(rel);
        	
        } else if ( parClass.equals(FrameLayout.class.getSimpleName()) ) {
        	android.widget.FrameLayout.LayoutParams frl = new android.widget.FrameLayout.LayoutParams(mgn);
        	setLayoutParams(frl);

        } else {
        	android.widget.FrameLayout.LayoutParams frl = new android.widget.FrameLayout.LayoutParams(mgn);
        	setLayoutParams(frl);        	
        }
        
        // Stores the requested position, not a measured one. The layout happens later.
        setLocation(new int[]{x,y});
        
        requestLayout();
        invalidate();
    }

    /**
     * Refreshes the internal location
     */
    public final void updateLocation(){
    	setLocation(getLocationOnScreenEx());
    }
    
	/**
	 * Sets the internal location of the object
	 * @param coords
	 */
	public void setLocation(int [] coords){
		// The array is stored as given, without a copy.
		location = coords;
	}
	
	/**
	 * Returns the internal location of the object
	 * @return
	 */
	public int [] getLocation(){
		return this.location;
	}
	
	/**
	 * Returns the internal location
	 * @return
	 */
	public String getLocationStr() {
		return String.format(Locale.getDefault(), "{%dx%d}", 
							new Object[]{ (location==null ? -1 : location[0]), 
										  (location!=null ? location[1] : -1) });   
	}
	
    /**
     * Returns the actual position on the screen occuped by this object.
     * @return the current location
     */
    public int [] getLocationOnScreenEx(){
    	int [] coord = {0,0};
    	readScreenLocation(coord);
    	try{
	    	// The context must be an Activity. Otherwise the cast throws, the error is caught, and
	    	// the raw screen coordinates are returned.
	    	Activity activity = ((Activity)getContext()) ;
	    	Rect rect = new Rect() ;
	    	Window win = activity.getWindow() ; // get the window
	    	win.getDecorView().getWindowVisibleDisplayFrame(rect) ;
	    	// A visible frame starting below y=0 means a status bar is shown. Its height is
	    	// removed so coordinates are relative to the content area.
	    	boolean hasStatusAndContentBar = rect.top > 0 ;
	    	if ( hasStatusAndContentBar==true ) {
	    		coord[1] -= AppUtils.getStatusBarHeight(getContext());
	    	}
	    	
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	return coord;
    }
    
    public android.graphics.Point getLocationOnScreenPoint() {
    	int [] c = getLocationOnScreenEx();
    	return new android.graphics.Point(c[0],c[1]);
    }
    
    /**
     * Returns the actual position on the screen occuped by this object, as string.
     * @return the current location on screen
     */
    public String getLocationOnScreenStr() {
    	int [] coord = getLocationOnScreenEx();
    	return String.format(Locale.getDefault(), "{%dx%d}", 
    			new Object[]{(coord[0]), (coord[1])});    	
    }
	
	/**
	 * Perform an animation move.
	 * @param orig 	   =the card actual on screen location
	 * @param delta    =the destination position
	 * @param duration =the duration of the animation
	 * @param cb       =the callback to call at end
	 */
	@Deprecated
	public final void animateTo(
			       Point orig     /* start position */, 
			       Point delta    /* destination position */, 
			final  long       duration, 
			final  CardView.AnimationCallback cb) {
		Animation anim;
		
		if ( orig==null ) {
			int [] co = {0,0};
			readScreenLocation(co);
			Point p = new Point(co[0],co[1]);
			orig = p;
		}
		
		animationCallback = cb;

		anim = createMoveAnimation(duration, orig, delta);
		this.startAnimation(anim);
	}

	/**
	 * Perform an animation move starting from current location
	 * @param delta
	 * @param duration
	 * @param startOffset
	 * @param cb
	 */
	public final void animateFromCurrent(Point delta, final long duration, final long startOffset, final CardView.AnimationCallback cb) {
		
		// The second point is passed to moveTo as the absolute destination. The margins are first
		// synced to the visual position, so moveTo's origin check passes.
		Point orig = getLocationOnScreenPoint();	// get current location
    	setPosition2(orig.x, orig.y);	// update internal position fields with visual values
		moveTo(orig, delta, duration, startOffset, null, cb);
	}
		
	/**
	 * Moves the view from the origin to the destination with a translate animation,
	 * started on the UI thread.
	 */
	public final void moveTo(
				final  Point orig      /* start position */, 
			    final  Point dest      /* destination position */, 
				final  long  duration, 
				final  long  startOffset, 
			final  Interpolator  intrp, 
			final  CardView.AnimationCallback cb) {
		
		// Replaces any callback still pending from an earlier move. It is reported either through
		// onAnimationEnd or through the error branch below.
		this.animationCallback = cb;

		if ( orig.x<=0 && orig.y<=0 ) {
			String.format(Locale.getDefault(), "MoveTo: WARN: orig is {%d,%d}", new Object[]{orig.x,orig.y});
		}
		
		// Deferred to the UI thread. The on-screen position is read when the runnable runs, not at
		// call time.
		boolean ret = this.post(new Runnable() {
			public void run() {

				Interpolator ip;
				Animation anim;
				AnimationSet animSet;
				TranslateAnimation trm;
				Point pt;
				
				ip = (intrp==null ? ip = new AccelerateInterpolator() : intrp);
				// The translation is relative to the current position. For example, orig (100,200)
				// and dest (300,250) give (200,50).
				pt = new Point(dest.x-orig.x, dest.y-orig.y);
				
				anim = null;

				if ( orig.x==dest.x && orig.y==dest.y )  {
					String.format("_moveAbsolute:: WARN! origin and destination are the same! %s - %s", new Object[]{ orig, dest });
				}
				if ( orig.x<0 || orig.x>=AppUtils.getScreenWidth(getContext()) ) {
					String.format("_moveAbsolute:: WARN! view start position is outside of the screen region! %s", new Object[]{ orig });
				}
	
				// current on-screen location
				Point p = null;
				p = getLocationOnScreenPoint();
				
				// The animation is refused only when both coordinates differ from the measured
				// position. One matching coordinate is enough to proceed.
				if ( orig.x!=p.x && orig.y!=p.y ) {

					// NOTE: here we fail to animate if the 'visual' location is not the same as the set position!
					String.format("_moveAbsolute:: ERROR: cannot animate! The image is not at the origin location! (real=%s, supposed=%s)", 
								  new Object[]{p, orig});
				} else {				
			        animSet = new AnimationSet(false); // do not share the interpolator
			
			        trm = new TranslateAnimation(
			        		TranslateAnimation.ABSOLUTE, 0 , // from X     ==> current position, mapping to point 0,y of animation
			        		TranslateAnimation.ABSOLUTE, pt.x, // to X
			        		TranslateAnimation.ABSOLUTE, 0 , // from Y
			        		TranslateAnimation.ABSOLUTE, pt.y); // to Y
			        
			        trm.setDuration(duration);
			        trm.setStartOffset(startOffset);
			        trm.setInterpolator(ip);
			        animSet.addAnimation(trm);
			        // Without fill-after, the view returns to its laid-out position at the end.
			        // Callers must reposition it to keep it at the destination.
			        animSet.setFillAfter(false);
			        animSet.setAnimationListener(new Animation.AnimationListener(){
			
			        	/* (non-Javadoc)
						 * @see android.view.animation.Animation.AnimationListener#onAnimationStart(android.view.animation.Animation)
						 */
						@Override
						public void onAnimationStart(Animation animation) { }
			
						/* (non-Javadoc)
						 * @see android.view.animation.Animation.AnimationListener#onAnimationRepeat(android.view.animation.Animation)
						 */
						@Override
						public void onAnimationRepeat(Animation animation) { }

						/* (non-Javadoc)
						 * @see android.view.animation.Animation.AnimationListener#onAnimationEnd(android.view.animation.Animation)
						 */
						@Override
						public void onAnimationEnd(Animation animation) { }
			        	
			        });
			        
			        anim = animSet;
				}
			        
		        if ( anim==null ) {
	        		if ( animationCallback!=null ) {
	        			// Failure reports an AppError instead of null and clears the callback, so
	        			// onAnimationEnd cannot report it again.
	        			animationCallback.onAnimationFinished(CardView.this, new AppError("animation failed"));
	        			animationCallback = null;
	        		}
		        } else {
		        	// fire animation
		        	startAnimation(anim);
		        }
			}
		});
		
		if ( !ret ) {
			String.format("MoveTo::post::ret=%s", new Object[]{ret});
		}
		
	}

	/**
	 * Creates a TranslateAnimation for the destination card
	 * @param duration = the animation duration
	 * @param destination = the destination position
	 * @param origin = the origin position
	 * @return the Animation object.
	 */
	@Deprecated
	static private Animation createMoveAnimation(long duration, Point destination, Point origin) {

		final int endIndex = 1;
		final int startIndex = 0;
		
		int dx = destination.x-origin.x;
		int dy = destination.y-origin.y;

		String.format("move:: DEBUG: duration=%d, orig pos=%dx%d, dest pos=%dx%d, delta=%dx%d", 
					   new Object[]{duration, 
					                origin.x, origin.y, 
					                destination.x, destination.y, 
					                dx, dy});

		if ( dx==0 && dy==0 ) {
			String.format("move:: WARN! origin and destination are the same! %dx%d", new Object[]{ origin.x, origin.y });
		}

        Animation anim;
        
        anim = null;
        
        anim = new AnimationSet(false);
        // Type 0 is ABSOLUTE and 1 is RELATIVE_TO_SELF. The view starts displaced by (dx,dy) and
        // ends at its laid-out position.
        TranslateAnimation trm = new TranslateAnimation(startIndex, dx , endIndex, 0f, 
        				startIndex, dy, endIndex, 0f);
        trm.setDuration(duration);
        trm.setStartOffset(0);
        trm.setInterpolator(new DecelerateInterpolator());
        ((AnimationSet) anim).addAnimation(trm);
        ((AnimationSet) anim).setFillAfter(false);
        
        return anim;
	}
	   
	 @Override
	 protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		 super.onLayout(changed, left, top, right, bottom);
	     
		 getTag();

	     // Bounds are refreshed only on a changed layout. Zero-sized layouts never update the
	     // stored size or notify.
	     if ( changed ) {
	         bounds.set(left, top, right, bottom);
	     }

	     // if view size changed, store the new size and notify the listener.
	     if ( changed && bounds.width()>0 && bounds.height()>0 && (bounds.width()!=lastWidth || bounds.height()!=lastHeight) ) {
	    	 
	    	 String.format("onLayout:: old view size: %dx%d, new view size: %dx%d", 
	                       new Object[]{lastWidth, lastHeight, bounds.width(), bounds.height()});
	    	 
	             View v = (View)getParent();
	             String.format("onLayout:: recalculate position. Parent: %dx%d", new Object[]{v.getWidth(), v.getHeight()});
	    	 
	    	 lastWidth  = bounds.width();
	    	 lastHeight = bounds.height();

	    	 if ( layoutListener!=null ) {
		    	 // prepare for the next notification
		    	 this.post(new Runnable() {
	
		    		@Override
					public void run() {
			    		layoutListener.onLayoutChanged(CardView.this);
		    		}
		    	 });
	    	 }
	    	
	     }
	 }

	/* (non-Javadoc)
	 * @see android.view.View#toString()
	 */
	 @Override
	 public String toString() {
		 return String.format(Locale.getDefault(), 
				   "{tag=%s, cardObj=%s, screen_pos=%s, internal_pos=%s, size=%dx%d, visible=%s @%s}", 
				   new Object[]{getTag(), getCardObj(), getLocationOnScreenStr(), getLocationStr(), 
				   		        getWidth(), getHeight(), isVisibleNow(), hashCode() });
	 }
}
