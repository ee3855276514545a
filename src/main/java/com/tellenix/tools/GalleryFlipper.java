/*
 * Shows adapter positions in three rotating slots, where currentSlot is the centred one and its
 * next and previous slots hold the following and preceding positions. Touches reach handleTouch
 * through onInterceptTouchEvent and go to a gesture detector; on finger-up, checkBounds picks a
 * direction from the drag offset and settleFlip rotates the centre, gives the recycled slot its
 * new position and starts FlipAnimation. Arrow keys and showPosition move pages the same way. The
 * class also reads and writes static state in TopicActivity and ExamActivity: the question index,
 * the counter text and the favourite button. ExamActivity.showUpsellDialog can veto moving to a
 * position.
 */
package com.tellenix.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.tellenix.exam.ExamActivity;
import com.tellenix.exam.TopicActivity;
import com.tellenix.neikehuli.R;

/**
 * Flips between question pages by swipe or arrow keys. It is based on three
 * slot positions - left, center and right.
 */
public class GalleryFlipper extends FrameLayout {
	private final int minSwipeDistance = 100;
	private final int flingDistance = 150;
	private final int maxFlipDuration = 800;
	private int baseSlot = 0;
	/**
	 * Layout after setAdapter: slot 0 holds position 0, slot 1 holds the next position and slot 2
	 * the previous one, with currentSlot 0.
	 */
	FlipperSlot[] slots;
    OnFlipperListener 	flipperListener;
    Adapter 		adapter;
    Context 			context;
	Interpolator 		interpolator;
    int 				animationDuration = 320;	
	private FlipAnimation 	flipAnimation;
	private GestureDetector gestureDetector;
	int width = 0;
	/**
	 * Fraction of the width a drag must pass before checkBounds picks a flip direction.
	 */
	private float swipeRatio  = 0.5f;
	private boolean circular  = true;

	boolean scrolling 	  = false;
	boolean touching 	= false;
	boolean locked 			= false;
	
	float 		scrollStartOffset 	= 0;
	long		startTime 	= 0;

	/**
	 * 1 means flip to the previous position, -1 to the next, and 0 settles back; settleFlip resets
	 * it to 0.
	 */
	int 		flipDirection 	= 0;
	int 		currentPosition = 0;
	int 		currentSlot 	= 0;

	public GalleryFlipper(Context context) {
		super(context);
		init(context);
	}

	public GalleryFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context 	= context;
		adapter 	= null;

		slots 	 	= new FlipperSlot[3];
		slots[0]  	= new FlipperSlot(this, 0, this);
		slots[1]  	= new FlipperSlot(this, 1, this);
		slots[2]  	= new FlipperSlot(this, 2, this);
		
		flipAnimation = new FlipAnimation(this);
		gestureDetector = new GestureDetector(new GestureListener(this));
		interpolator = AnimationUtils.loadInterpolator(this.context,
				android.R.anim.decelerate_interpolator);
	}

	// Horizontal offset of slot pos relative to slot id: one width to one side, the other, or none.
	final int offsetFor(int pos, int id) {
		// Example with width 480 and baseSlot 0: for id 0, slot 2 is prevSlot(0) and gets +480,
		// slot 1 is nextSlot(0) and gets -480, and slot 0 gets 0.
		int offset = width + baseSlot;
		
		if (pos == prevSlot(id))
			return offset;
		else {
			if (pos == nextSlot(id))
				offset = -offset;
			else
				offset = 0;
		}

		return offset;
	}

	private int prevPosition(int position) {
		int prev = position - 1;

		// Before the first item: -1 when not circular, or the last position when circular; e.g.
		// with 10 items, prevPosition(0) gives -1 or 9.
		if (prev < getFirstPosition()) {
			prev = getFirstPosition() - 1;
			if (circular)
				prev = getLastPosition();
		}
			
		return prev;
	}

	final int nextPosition(int position) {
		int next = position + 1;

		// Past the last item: count (one beyond the last) when not circular, or 0 when circular.
		if (next > getLastPosition()) {
			next = getLastPosition() + 1;
			if (circular)
				next = getFirstPosition();
		}
			
		return next;
	}

	final int prevSlot(int slot) {
		return slot == 0 ? 2 : slot - 1;
	}

	final int nextSlot(int slot) {
		return slot == 2 ? 0 : slot + 1;
	}

	final int getFirstPosition() {
		return 0;
	}

	final int getLastPosition() {
		// An empty adapter reports 0 as its last position, the same as a one-item adapter.
		return getFlipperCount() == 0 ? 0 : getFlipperCount() - 1;
	}

	void flipToPrevious() {
		flipDirection = 1;
		settleFlip();
	}

	public void showPosition(int position)
	{
		// Out-of-range requests only clamp TopicActivity.index and show a toast; the slots are
		// left unchanged.
		if(position==-1) 
		{
			Toast.makeText(getContext(), "已经是第一题！", 1000).show();
			TopicActivity.index=0;
		}
		else
		if(position>=ExamActivity.questionCount)
		{    
			Toast.makeText(getContext(), "已经是最后一题", 1000).show();
			TopicActivity.index=ExamActivity.questionCount-1;
		}
		else if(!ExamActivity.showUpsellDialog(context, position))
		{    
		 // Each branch puts position in the centre slot, position+1 in nextSlot(currentSlot) and
		 // position-1 in prevSlot(currentSlot); e.g. with currentSlot 2, slot 0 gets +1 and slot 1
		 // gets -1.
		 if(currentSlot==1)
		 { 
		  slots[0].setPosition(position-1);
		  slots[1].setPosition(position);
		  slots[2].setPosition(position+1);
		 }
		 if(currentSlot==2)
		 { 
			  slots[0].setPosition(position+1);
			  slots[1].setPosition(position-1);
			  slots[2].setPosition(position);
		 }
		 if(currentSlot==0)
		 { 
			  slots[0].setPosition(position);
			  slots[1].setPosition(position+1);
			  slots[2].setPosition(position-1);
		 }
		 // currentPosition is read from TopicActivity.index rather than from the argument; the
		 // counter is one-based, so index 4 of 20 questions shows 5/20.
		 currentPosition = TopicActivity.index;
		 TopicActivity.paperIdView.setText(""+(currentPosition + 1) +"/"+ExamActivity.questionCount);
		 // The favourite button shows the add or remove state from favoriteFlags for the current
		 // question.
		 if(TopicActivity.favoriteFlags[currentPosition]==false)
		 {
			 TopicActivity.collectButton.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.icon_favor1,0,0);  
			 TopicActivity.collectButton.setText("收藏此题");		    
		 }
		 else
		 {
			 TopicActivity.collectButton.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.icon_favor2,0,0);  			 
			 TopicActivity.collectButton.setText("取消收藏");		    
		 }		 
		}
		else
			TopicActivity.index=currentPosition;
	}
	/**
	 * Reassigns the three slots around currentPosition with the same layout as showPosition,
	 * without moving the centre or animating.
	 */
	public void refreshSlots(Adapter adapter) 
	{ 
             Log.w("GalleryFlipper--", "SetAdapterForAnswer");
           if(currentSlot==1) 
           { slots[0].setPosition(currentPosition-1);
             slots[1].setPosition(currentPosition);
             slots[2].setPosition(currentPosition+1);
           }
           if(currentSlot==2) 
           { slots[0].setPosition(currentPosition+1);
             slots[1].setPosition(currentPosition-1);
             slots[2].setPosition(currentPosition);
           }
           if(currentSlot==0) 
           { slots[0].setPosition(currentPosition);
             slots[1].setPosition(currentPosition+1);
             slots[2].setPosition(currentPosition-1);
           }	  
     }

	public boolean handleTouch(MotionEvent event) {
		boolean status = gestureDetector.onTouchEvent(event);

		// A drag ends on finger-up: checkBounds may set a direction, and settleFlip either flips
		// or animates the centre slot back.
		if (event.getAction() == MotionEvent.ACTION_UP
				&& (scrolling || touching)) {
			checkBounds();
			settleFlip();
		}

		return status;
	}

	void flipToNext() {
		flipDirection = -1;
		settleFlip();

	}

	protected boolean isMultiTouch(MotionEvent event) {
		return event.getPointerCount() > 1;
	}

	/**
	 * Starts from the current slot so that, if no direction is set, the code below only
	 * re-animates the centre slot back into place.
	 */
	void settleFlip() {
         	int slot = currentSlot;
		scrolling = false;
		touching 	= false;

		int addSlot = 0;
		int addPos	= 0;
		
		// Backward flip example: with currentSlot 0 showing 5, slot 1 showing 6 and slot 2 showing
		// 4, slot 2 becomes the centre at 4 and slot 1 is recycled to show 3.
		if (flipDirection > 0) {
			if (currentPosition > getFirstPosition() || circular) {
				slot = prevSlot(currentSlot);
				currentPosition = prevPosition(currentPosition);
				addSlot = nextSlot(currentSlot);
				addPos	= prevPosition(currentPosition);
                TopicActivity.index=currentPosition;
                TopicActivity.paperIdView.setText(""+(currentPosition + 1) +"/"+ExamActivity.questionCount);
			} else if (flipperListener != null) 
                     {				
                      flipperListener.onFirstReached();
                     }
		}
		// A forward flip recycles the old previous slot to show the position after the new centre.
		if (flipDirection < 0) {
			if (currentPosition < getLastPosition() || circular) {
				slot = nextSlot(currentSlot);
				currentPosition = nextPosition(currentPosition);
				addSlot = prevSlot(currentSlot);
				addPos  = nextPosition(currentPosition);
				boolean dialogType=ExamActivity.showUpsellDialog(context, currentPosition);
				
				// If the upsell dialog is shown, all four values step back, so slot equals
				// currentSlot again and no slot is recycled.
				if(dialogType)
				{
					slot=prevSlot(slot);
					currentPosition=prevPosition(currentPosition);
					addSlot=nextSlot(addSlot);					
					addPos  = prevPosition(addPos);
				}
                TopicActivity.index=currentPosition;
                TopicActivity.paperIdView.setText(""+(currentPosition + 1) +"/"+ExamActivity.questionCount);
			} else {
                Toast.makeText(getContext(), "已经是最后一题", 1000).show();

				if (flipperListener != null)
					flipperListener.onLastReached();
			}
		}
      
		// The recycled slot gets its new position only when the centre actually moved.
		if (slot != currentSlot) {
			currentSlot = slot;
			slots[addSlot].setPosition(addPos);
		}
		// Preparation and animation run on every settle, including a snap-back with no direction.
		slots[currentSlot].prepareFlip();
		
		flipAnimation.setTargetSlot(currentSlot);
		this.startAnimation(flipAnimation);
		// The favourite state is taken from TopicActivity.index, which the branches above have
		// updated.
		if(TopicActivity.favoriteFlags[TopicActivity.index]==false)
		{
			 TopicActivity.collectButton.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.icon_favor1,0,0);  
			 TopicActivity.collectButton.setText("收藏此题");		    
		}
		else
		{
			 TopicActivity.collectButton.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.icon_favor2,0,0);  			 
			 TopicActivity.collectButton.setText("取消收藏");		    
		}
		flipDirection   	= 0;
	}

	void checkBounds() {
		// Example with width 480: rMax is 240, so an offset of -240 or less selects previous (1)
		// and +240 or more selects next (-1).
		float lMax 		= width * swipeRatio;
		int	  rMax		= width - (int) lMax;
		FlipperSlot slot= slots[currentSlot];
		
		int mdx 		= slot.getOffset();
		
		if (mdx <= -rMax)
			flipDirection = 1;
			
		if (mdx >= rMax)
			flipDirection = -1;
	}

	public int getFlipperCount() {
		return adapter == null ? 0 : adapter.getCount();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean status;
		// Multi-touch events still update the gesture state but are never intercepted here.
		if (isMultiTouch(ev)) {
			handleTouch(ev);
			return super.onInterceptTouchEvent(ev);
		}
		
		// Once a scroll is under way and the flipper is not locked, the gesture is taken from the
		// children.
		if (scrolling && touching && !locked)
			status = true;
		else {
			handleTouch(ev);
			status = super.onInterceptTouchEvent(ev);
		}
		return status;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// D-pad right flips to the next page and left to the previous one; the result is still
		// whatever the superclass returns.
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			flipToNext();
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			flipToPrevious();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	
		// Width is updated on every layout pass, but the slot offsets are reset only when the
		// bounds changed.
		width = right - left;		
		if (changed) {
			slots[0].resetOffset(0, 0, currentSlot);
			slots[1].resetOffset(0, 0, currentSlot);
			slots[2].resetOffset(0, 0, currentSlot);
		}
	}

	
	/**
	 * Resets to position 0 in slot 0; with 10 items, slot 2 shows 9 when circular or -1 when not.
	 * Each call registers another observer.
	 */
	public void setAdapter(Adapter adapter) {
	       	this.adapter = adapter;
		this.adapter.registerDataSetObserver(new AdapterObserver(this));
		currentSlot 	= 0;
		currentPosition = 0;

		slots[0].setPosition(currentPosition);
		slots[1].setPosition(nextPosition(currentPosition));
		slots[2].setPosition(prevPosition(currentPosition));
		
		slots[0].resetOffset(0, 0, currentSlot);
		slots[1].resetOffset(0, 0, currentSlot);
		slots[2].resetOffset(0, 0, currentSlot);
	}

	/**
	 * Advances TopicActivity.index by one without animation; the observer is registered on adp,
	 * but adp is not stored as the adapter.
	 */
	public void setAdapterForAutoFlippage(Adapter adp) 
	{
		  adp.registerDataSetObserver(new AdapterObserver(this));
		  if(TopicActivity.index>=ExamActivity.questionCount-1)
		  {
			  Toast.makeText(getContext(), "已经是最后一题", 1000).show();
		  }
		  else
		  {
			  TopicActivity.index++;
			  int position=TopicActivity.index;
			  if(!ExamActivity.showUpsellDialog(context, position))
			  {
				  if(currentSlot==1) 
		           { 
					 slots[0].setPosition(position-1);
		             slots[1].setPosition(position);
		             slots[2].setPosition(position+1);
		           }
		           if(currentSlot==2) 
		           { 
					 slots[0].setPosition(position+1);
		             slots[1].setPosition(position-1);
		             slots[2].setPosition(position);
		           }
		           if(currentSlot==0) 
		           { 
					 slots[0].setPosition(position);
		             slots[1].setPosition(position+1);
		             slots[2].setPosition(position-1);
		           }
		           currentPosition = position;
		           TopicActivity.paperIdView.setText(""+(currentPosition + 1) +"/"+ExamActivity.questionCount);
				   
					if(TopicActivity.favoriteFlags[position]==false)
					{
						 TopicActivity.collectButton.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.icon_favor1,0,0);  
						 TopicActivity.collectButton.setText("收藏此题");		    
					}
					else
					{
						 TopicActivity.collectButton.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.icon_favor2,0,0);  			 
						 TopicActivity.collectButton.setText("取消收藏");		    
					}
			  }
			  else
				  TopicActivity.index--;
		  }
	}

	public void setAnimationDuration(int animationDurationMillis) {
		this.animationDuration = animationDurationMillis;
	}

	public void setCircular(boolean circular) {
		// At either end, the neighbouring position depends on circular, so the slot on that side
		// is reassigned; e.g. at position 0, turning circular off changes the previous slot from
		// the last position to -1.
		if (this.circular != circular) {
			this.circular = circular;
			if (currentPosition == getFirstPosition())
				slots[prevSlot(currentSlot)].setPosition(prevPosition(currentPosition));
				
			if (currentPosition == getLastPosition())
				slots[nextSlot(currentSlot)].setPosition(nextPosition(currentPosition));
		}
	}

	public void setOnFlipperListener(OnFlipperListener flipperListener) {
		this.flipperListener = flipperListener;
	}
}
