package android.support.v7.recyclerview;

public final class R
{
  
  public static final class id
  {

	public static final int item_touch_helper_previous_elevation = 2131558405;

  }

  public static final class dimen
  {

    public static final int fastscroll_default_thickness = 2131296343;
    public static final int fastscroll_margin = 2131296344;
    public static final int fastscroll_minimum_range = 2131296345;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131296353;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131296354;
    public static final int item_touch_helper_swipe_escape_velocity = 2131296355;
  }

  public static final class styleable
  {

    public static final int[] RecyclerView = { 16842948, 16842993, 2130772215, 2130772216, 2130772217, 2130772218, 2130772219, 2130772220, 2130772221, 2130772222, 2130772223 };
    public static final int RecyclerView_android_descendantFocusability = 1;
    public static final int RecyclerView_android_orientation = 0;
    public static final int RecyclerView_fastScrollEnabled = 6;
    public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 9;
    public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 10;
    public static final int RecyclerView_fastScrollVerticalThumbDrawable = 7;
    public static final int RecyclerView_fastScrollVerticalTrackDrawable = 8;
    public static final int RecyclerView_layoutManager = 2;
    public static final int RecyclerView_reverseLayout = 4;
    public static final int RecyclerView_spanCount = 3;
    public static final int RecyclerView_stackFromEnd = 5;

  }
}
