/*
 * Lets the user choose a vehicle for a movers and packers booking and hands the choice to the host
 * activity through OnMoversAndPackersFragmentInteractionListener. Six tonnage cards each open an
 * ExpandableLayout holding a RadioGroup of sub-types, and only one is meant to be open at a time.
 * Opening a card records its index in truck and shows the tick button. The tick reads the checked
 * radio button of the open group into subtruck and sends both values. Five other vehicle cards
 * navigate at once with a fixed type code and no sub-type.
 */
package com.ralrovik.teleport.ui.movers_packers.fragments.vehicle_type;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.ralrovik.teleport.R;
import com.ralrovik.teleport.ui.movers_packers.OnMoversAndPackersFragmentInteractionListener;
import com.ralrovik.teleport.util.CommonUtils;
import com.ralrovik.teleport.util.Constants;

import net.cachapa.expandablelayout.ExpandableLayout;

public class VehicleTypeFragment extends Fragment implements View.OnClickListener {

    /**
     * Host activity, set in onAttach and cleared in onDetach, so onClick and onResume can only use
     * it while the fragment is attached.
     */
    private OnMoversAndPackersFragmentInteractionListener mListener;

    /**
     * Confirm button, shown only while a tonnage card is open or a confirmed sub-type is still
     * held in subtruck.
     */
    AppCompatButton fabTick;

    /**
     * Expandable panels for the six tonnage cards, in the order that maps to truck values 0 to 5.
     * onClick keeps at most one of them expanded, and both the tick handler and closeIfAnyExpanded
     * rely on that.
     */
    ExpandableLayout ex_one_ton;
    ExpandableLayout ex_three_ton;
    ExpandableLayout ex_seven_ton;
    ExpandableLayout ex_ten_ton;
    ExpandableLayout ex_fourty_ton;
    ExpandableLayout ex_sixty_ton;

    /**
     * Arrow icons on the tonnage cards; iv_one through iv_six belong to cards 0 through 5. Each
     * tap turns the tapped card's icon a further 180 degrees from its current angle.
     */
    ImageView iv_one;
    ImageView iv_two;
    ImageView iv_three;
    ImageView iv_four;
    ImageView iv_five;
    ImageView iv_six;

    RadioGroup rg_one;
    RadioGroup rg_three;
    RadioGroup rg_seven;
    RadioGroup rg_ten;
    RadioGroup rg_fourty;
    RadioGroup rg_sixty;

    /**
     * Sub-type options. A button's position within its group, counted from zero, becomes subtruck:
     * the one-ton group gives 0 to 1, the seven-ton and forty-ton groups give 0 to 3, and the
     * others give 0 to 2.
     */
    RadioButton rb_oneOne;
    RadioButton rb_oneTwo;

    RadioButton rb_threeOne;
    RadioButton rb_threeTwo;
    RadioButton rb_threeThree;

    RadioButton rb_sevenOne;
    RadioButton rb_sevenTwo;
    RadioButton rb_sevenThree;
    RadioButton rb_sevenFour;

    RadioButton rb_tenOne;
    RadioButton rb_tenTwo;
    RadioButton rb_tenThree;

    RadioButton rb_fourtyOne;
    RadioButton rb_fourtyTwo;
    RadioButton rb_fourtyThree;
    RadioButton rb_fourtyFour;

    RadioButton rb_sixtyOne;
    RadioButton rb_sixtyTwo;
    RadioButton rb_sixtyThree;


    /**
     * Index of the tonnage card tapped most recently, 0 for one-ton up to 5 for sixty-ton. It is
     * set on every tap, including a tap that collapses the card, and is sent with subtruck from
     * the tick handler.
     */
    int truck = 0;
    /**
     * Sub-type confirmed with the tick, or -1 when none is held. It also outlives view
     * re-creation, which lets onResume decide whether to show the tick.
     */
    int subtruck = -1;


    /**
     * Creates the fragment with an empty argument Bundle; none of the three parameters is read
     * here.
     */
    public static VehicleTypeFragment newInstance(String param1, String param2, int pos) {
        VehicleTypeFragment fragment = new VehicleTypeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public VehicleTypeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // mListener is non-null here because onAttach runs before onResume and rejects any host
        // that does not implement the listener.
        mListener.setToolbarTitle("Select Vehicle");

        // A sub-type confirmed earlier and not cleared by closeIfAnyExpanded shows the tick again,
        // so the user can resend the same truck and subtruck without reopening a card.
        if(subtruck!=-1){
            fabTick.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_vehicle_type_new, container, false);

        // Every view field is bound here, and onClick and onResume dereference them, so this must
        // run before any click or resume.
        initViews(view);

        return view;
    }




    /**
     * Looks up all panels, icons, groups and buttons from the inflated layout and registers this
     * fragment as the click listener for the tick and for all eleven vehicle cards.
     */
    private void initViews(View view) {

        ex_one_ton = view.findViewById(R.id.ex_one_ton);
        ex_three_ton = view.findViewById(R.id.ex_three_ton);
        ex_seven_ton = view.findViewById(R.id.ex_seven_ton);
        ex_ten_ton = view.findViewById(R.id.ex_ten_ton);
        ex_fourty_ton = view.findViewById(R.id.ex_fourty_ton);
        ex_sixty_ton = view.findViewById(R.id.ex_sixty_ton);

        fabTick = view.findViewById(R.id.fabTick);
        fabTick.setOnClickListener(this);

        rg_one = view.findViewById(R.id.rg_one);
        rg_three = view.findViewById(R.id.rg_three);
        rg_seven = view.findViewById(R.id.rg_seven);
        rg_ten = view.findViewById(R.id.rg_ten);
        rg_fourty = view.findViewById(R.id.rg_fourty);
        rg_sixty = view.findViewById(R.id.rg_sixty);

        rb_oneOne = view.findViewById(R.id.rb_oneOne);
        rb_oneTwo = view.findViewById(R.id.rb_oneTwo);

        rb_threeOne = view.findViewById(R.id.rb_threeOne);
        rb_threeTwo = view.findViewById(R.id.rb_threeTwo);
        rb_threeThree = view.findViewById(R.id.rb_threeThree);

        rb_sevenOne = view.findViewById(R.id.rb_sevenOne);
        rb_sevenTwo = view.findViewById(R.id.rb_sevenTwo);
        rb_sevenThree = view.findViewById(R.id.rb_sevenThree);
        rb_sevenFour = view.findViewById(R.id.rb_sevenFour);

        rb_tenOne = view.findViewById(R.id.rb_tenOne);
        rb_tenTwo = view.findViewById(R.id.rb_tenTwo);
        rb_tenThree = view.findViewById(R.id.rb_tenThree);

        rb_fourtyOne = view.findViewById(R.id.rb_fourtyOne);
        rb_fourtyTwo = view.findViewById(R.id.rb_fourtyTwo);
        rb_fourtyThree = view.findViewById(R.id.rb_fourtyTree);
        rb_fourtyFour = view.findViewById(R.id.rb_fourtyFour);

        rb_sixtyOne = view.findViewById(R.id.rb_sixtyOne);
        rb_sixtyTwo = view.findViewById(R.id.rb_sixtyTwo);
        rb_sixtyThree = view.findViewById(R.id.rb_sixtyThree);

        iv_one = view.findViewById(R.id.iv_one);
        iv_two = view.findViewById(R.id.iv_two);
        iv_three = view.findViewById(R.id.iv_three);
        iv_four = view.findViewById(R.id.iv_four);
        iv_five = view.findViewById(R.id.iv_five);
        iv_six = view.findViewById(R.id.iv_six);

        // The tonnage and fixed-type cards are kept only as locals because onClick tells them
        // apart by view id.
        CardView one_ton = view.findViewById(R.id.one_ton);
        one_ton.setOnClickListener(this);
        CardView three_ton = view.findViewById(R.id.three_ton);
        three_ton.setOnClickListener(this);
        CardView seven_ton = view.findViewById(R.id.seven_ton);
        seven_ton.setOnClickListener(this);
        CardView ten_ton = view.findViewById(R.id.ten_ton);
        ten_ton.setOnClickListener(this);
        CardView fourty_ton = view.findViewById(R.id.fourty_ton);
        fourty_ton.setOnClickListener(this);
        CardView sixty_ton = view.findViewById(R.id.sixty_ton);
        sixty_ton.setOnClickListener(this);
        CardView buker_truck = view.findViewById(R.id.buker_truck);
        buker_truck.setOnClickListener(this);
        CardView low_bed_truck = view.findViewById(R.id.low_bed_truck);
        low_bed_truck.setOnClickListener(this);
        CardView tanker_truck = view.findViewById(R.id.tanker_truck);
        tanker_truck.setOnClickListener(this);
        CardView tripper_truck = view.findViewById(R.id.tripper_truck);
        tripper_truck.setOnClickListener(this);
        CardView bikes = view.findViewById(R.id.bikes);
        bikes.setOnClickListener(this);

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast with a RuntimeException when the host cannot receive the navigation calls,
        // instead of failing later on the first click.
        if (context instanceof OnMoversAndPackersFragmentInteractionListener) {
            mListener = (OnMoversAndPackersFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference avoids holding the activity after detach; a click arriving after
        // this point would fail on the null listener.
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view. Tonnage cards toggle their panel, fixed-type
        // cards navigate at once, and the tick sends the tonnage choice.
        switch (v.getId()){

            // Example: tapping the seven-ton card sets truck to 2 and expands ex_seven_ton.
            // Checking its third button and tapping the tick then gives subtruck 2 and calls
            // replaceFragment with truck 2 and subtruck 2. The other five tonnage cases follow the
            // same pattern with their own index.
            case R.id.one_ton:
                truck=0;
                // Adding 180 to the current rotation, rather than setting a fixed angle, makes the
                // arrow flip on every tap whichever way it points now.
                float btnRotationOne = iv_one.getRotation() + 180f;
                iv_one.animate().rotation(btnRotationOne).setInterpolator(new AccelerateDecelerateInterpolator());

                // A tap on an open card closes it. A tap on a closed card opens it and collapses
                // all five others, which keeps at most one panel open.
                if(ex_one_ton.isExpanded()){
                    ex_one_ton.collapse();
                }else {
                    ex_one_ton.expand();
                    ex_three_ton.collapse();
                    ex_seven_ton.collapse();
                    ex_ten_ton.collapse();
                    ex_fourty_ton.collapse();
                    ex_sixty_ton.collapse();
                }

                // The tick follows whether this card's panel is expanded right after the toggle,
                // so closing a card also hides the tick.
                if(ex_one_ton.isExpanded()){
                    fabTick.setVisibility(View.VISIBLE);
                }else {
                    fabTick.setVisibility(View.GONE);
                }

                break;

            case R.id.three_ton:
                truck=1;
                float btnRotationTwo = iv_two.getRotation() + 180f;
                iv_two.animate().rotation(btnRotationTwo).setInterpolator(new AccelerateDecelerateInterpolator());

                if(ex_three_ton.isExpanded()){
                    ex_three_ton.collapse();
                }else {
                    ex_one_ton.collapse();
                    ex_three_ton.expand();
                    ex_seven_ton.collapse();
                    ex_ten_ton.collapse();
                    ex_fourty_ton.collapse();
                    ex_sixty_ton.collapse();
                }

                if(ex_three_ton.isExpanded()){
                    fabTick.setVisibility(View.VISIBLE);
                }else {
                    fabTick.setVisibility(View.GONE);
                }


                break;

            case R.id.seven_ton:
                truck=2;
                float btnRotationThree = iv_three.getRotation() + 180f;
                iv_three.animate().rotation(btnRotationThree).setInterpolator(new AccelerateDecelerateInterpolator());

                if(ex_seven_ton.isExpanded()){
                    ex_seven_ton.collapse();
                }else {
                    ex_one_ton.collapse();
                    ex_three_ton.collapse();
                    ex_seven_ton.expand();
                    ex_ten_ton.collapse();
                    ex_fourty_ton.collapse();
                    ex_sixty_ton.collapse();
                }

                if(ex_seven_ton.isExpanded()){
                    fabTick.setVisibility(View.VISIBLE);
                }else {
                    fabTick.setVisibility(View.GONE);
                }

                break;

            case R.id.ten_ton:
                truck=3;
                float btnRotationFour= iv_four.getRotation() + 180f;
                iv_four.animate().rotation(btnRotationFour).setInterpolator(new AccelerateDecelerateInterpolator());

                if(ex_ten_ton.isExpanded()){
                    ex_ten_ton.collapse();
                }else {
                    ex_one_ton.collapse();
                    ex_three_ton.collapse();
                    ex_seven_ton.collapse();
                    ex_ten_ton.expand();
                    ex_fourty_ton.collapse();
                    ex_sixty_ton.collapse();
                }

                if(ex_ten_ton.isExpanded()){
                    fabTick.setVisibility(View.VISIBLE);
                }else {
                    fabTick.setVisibility(View.GONE);
                }

                break;

            case R.id.fourty_ton:
                truck=4;
                float btnRotationFive= iv_five.getRotation() + 180f;
                iv_five.animate().rotation(btnRotationFive).setInterpolator(new AccelerateDecelerateInterpolator());

                if(ex_fourty_ton.isExpanded()){
                    ex_fourty_ton.collapse();
                }else {
                    ex_one_ton.collapse();
                    ex_three_ton.collapse();
                    ex_seven_ton.collapse();
                    ex_ten_ton.collapse();
                    ex_fourty_ton.expand();
                    ex_sixty_ton.collapse();
                }

                if(ex_fourty_ton.isExpanded()){
                    fabTick.setVisibility(View.VISIBLE);
                }else {
                    fabTick.setVisibility(View.GONE);
                }

                break;

            case R.id.sixty_ton:
                truck=5;
                float btnRotationSix= iv_six.getRotation() + 180f;
                iv_six.animate().rotation(btnRotationSix).setInterpolator(new AccelerateDecelerateInterpolator());

                if(ex_sixty_ton.isExpanded()){
                    ex_sixty_ton.collapse();
                }else {
                    ex_one_ton.collapse();
                    ex_three_ton.collapse();
                    ex_seven_ton.collapse();
                    ex_ten_ton.collapse();
                    ex_fourty_ton.collapse();
                    ex_sixty_ton.expand();
                }

                if(ex_sixty_ton.isExpanded()){
                    fabTick.setVisibility(View.VISIBLE);
                }else {
                    fabTick.setVisibility(View.GONE);
                }

                break;

            // Fixed vehicle types 6 to 10 continue the numbering after the tonnage indices 0 to 5
            // and use the two-argument replaceFragment, since they have no sub-types.
            case R.id.buker_truck:
                mListener.replaceFragment(Constants.TAG_FRAGMENT_SET_ROUTE,6);
                // Closes any open tonnage panel and drops a held sub-type, so the tick is not
                // shown again when this screen is resumed.
                closeIfAnyExpanded();
                break;

            case R.id.low_bed_truck:
                mListener.replaceFragment(Constants.TAG_FRAGMENT_SET_ROUTE,7);
                closeIfAnyExpanded();
                break;

            case R.id.tanker_truck:
                mListener.replaceFragment(Constants.TAG_FRAGMENT_SET_ROUTE,8);
                closeIfAnyExpanded();
                break;

            case R.id.tripper_truck:
                mListener.replaceFragment(Constants.TAG_FRAGMENT_SET_ROUTE,9);
                closeIfAnyExpanded();
                break;

            case R.id.bikes:
                mListener.replaceFragment(Constants.TAG_FRAGMENT_SET_ROUTE,10);
                closeIfAnyExpanded();
                break;

            case R.id.fabTick:
                // The groups are checked in a different order from the cards. The result is the
                // same because at most one card is open. If no button in the open group is
                // checked, subtruck is -1 and nothing is sent. With no card open (the tick shown
                // again on return), subtruck keeps the sub-type confirmed earlier.
                if(ex_one_ton.isExpanded()){
                    if(rb_oneOne.isChecked()){
                        subtruck=0;
                    }else if(rb_oneTwo.isChecked()){
                        subtruck=1;
                    }else{
                        subtruck=-1;
                    }
                }else if(ex_three_ton.isExpanded()){
                    if(rb_threeOne.isChecked()){
                        subtruck=0;
                    }else if(rb_threeTwo.isChecked()){
                        subtruck=1;
                    }else if(rb_threeThree.isChecked()){
                        subtruck=2;
                    }else{
                        subtruck=-1;
                    }
                }else if(ex_fourty_ton.isExpanded()){
                    if(rb_fourtyOne.isChecked()){
                        subtruck=0;
                    }else if(rb_fourtyTwo.isChecked()){
                        subtruck=1;
                    }else if(rb_fourtyThree.isChecked()){
                        subtruck=2;
                    }else if(rb_fourtyFour.isChecked()){
                        subtruck=3;
                    }else{
                        subtruck=-1;
                    }
                }else if(ex_seven_ton.isExpanded()){
                    if(rb_sevenOne.isChecked()){
                        subtruck=0;
                    }else if(rb_sevenTwo.isChecked()){
                        subtruck=1;
                    }else if(rb_sevenThree.isChecked()){
                        subtruck=2;
                    }else if(rb_sevenFour.isChecked()){
                        subtruck=3;
                    }else{
                        subtruck=-1;
                    }
                }else if(ex_ten_ton.isExpanded()){
                    if(rb_tenOne.isChecked()){
                        subtruck=0;
                    }else if(rb_tenTwo.isChecked()){
                        subtruck=1;
                    }else if(rb_tenThree.isChecked()){
                        subtruck=2;
                    }else{
                        subtruck=-1;
                    }
                }else if(ex_sixty_ton.isExpanded()){
                    if(rb_sixtyOne.isChecked()){
                        subtruck=0;
                    }else if(rb_sixtyTwo.isChecked()){
                        subtruck=1;
                    }else if(rb_sixtyThree.isChecked()){
                        subtruck=2;
                    }else{
                        subtruck=-1;
                    }
                }
                // An open group with nothing checked, or no open card and nothing confirmed
                // before, leaves subtruck at -1; the user is prompted and nothing is sent.
                if(subtruck==-1){
                    CommonUtils.showToast(getActivity(),"Select an option");
                    break;
                }
                // truck comes from the last tonnage card tapped and subtruck from its checked
                // option, both as zero-based indices.
                mListener.replaceFragment(Constants.TAG_FRAGMENT_SET_ROUTE,truck,subtruck);
                break;
        }
    }

    /**
     * Uses setExpanded(false) on the first expanded panel found. Stopping after one is enough
     * because onClick keeps at most one panel open.
     */
    private void closeIfAnyExpanded() {
        if(ex_one_ton.isExpanded()){
            ex_one_ton.setExpanded(false);
        }else if(ex_three_ton.isExpanded()){
            ex_three_ton.setExpanded(false);
        } else if(ex_seven_ton.isExpanded()){
            ex_seven_ton.setExpanded(false);
        } else if(ex_ten_ton.isExpanded()){
            ex_ten_ton.setExpanded(false);
        } else if(ex_fourty_ton.isExpanded()){
            ex_fourty_ton.setExpanded(false);
        } else if(ex_sixty_ton.isExpanded()){
            ex_sixty_ton.setExpanded(false);
        }
        // subtruck is cleared even when no panel was open, so a sub-type confirmed earlier cannot
        // make onResume show the tick after a fixed-type choice.
        subtruck=-1;
    }


}
