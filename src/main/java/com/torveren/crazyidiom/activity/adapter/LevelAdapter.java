/*
 * Renders each LevelData as a grid cell that is either a locked tile with a padlock or an unlocked
 * tile showing the level number as three digit images. The list arrives through setLevels, and
 * until then the adapter reports zero items. Each cell's lockBg sends its clicks to the listener
 * given to the constructor, and the ViewHolder set as lockBg's tag carries the LevelData, so the
 * listener can tell which level was tapped.
 */
package com.torveren.crazyidiom.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torveren.crazyidiom.R;
import com.torveren.crazyidiom.config.LevelData;
import com.torveren.crazyidiom.utils.DisplayUtils;

import java.util.List;

public class LevelAdapter extends BaseAdapter {
	private View.OnClickListener clickListener;
	private LayoutInflater inflater;
	private List<LevelData> levels;

	/**
	 * The level field is rebound on every getView, so a recycled cell points at the level it
	 * currently shows.
	 */
	public static class ViewHolder {
		public LevelData level;
		public RelativeLayout lockBg;
		public RelativeLayout levelLayout;
		public ImageView lockIcon;
		public ImageView digit1;
		public ImageView digit2;
		public ImageView digit3;
	}

	public LevelAdapter(Context context, View.OnClickListener clickListener) {
		inflater = LayoutInflater.from(context);
		this.clickListener = clickListener;
	}

	/**
	 * digit1 gets the ones, digit2 the tens and digit3 the hundreds, with unused places drawn as
	 * 0; for example 7 draws 7,0,0 and 42 draws 2,4,0.
	 */
	private void showDigits(ViewHolder holder, int num) {
		if(num < 10){
			holder.digit1.setImageResource(DisplayUtils.getDigitDrawable(num));
			holder.digit1.setVisibility(View.VISIBLE);
			holder.digit2.setImageResource(DisplayUtils.getDigitDrawable(0));
			holder.digit2.setVisibility(View.VISIBLE);
			holder.digit3.setImageResource(DisplayUtils.getDigitDrawable(0));
			holder.digit3.setVisibility(View.VISIBLE);
		}else if(num >= 100){
			int shiwei = (num / 10) % 10;
			int baiwei = num / 100;
			int gewei = num % 10;
			holder.digit1.setImageResource(DisplayUtils.getDigitDrawable(gewei));
			holder.digit1.setVisibility(View.VISIBLE);
			holder.digit2.setImageResource(DisplayUtils.getDigitDrawable(shiwei));
			holder.digit2.setVisibility(View.VISIBLE);
			holder.digit3.setImageResource(DisplayUtils.getDigitDrawable(baiwei));
			holder.digit3.setVisibility(View.VISIBLE);
		}else{
			int shiwei = num / 10;
			int gewei = num % 10;
			holder.digit1.setImageResource(DisplayUtils.getDigitDrawable(gewei));
			holder.digit1.setVisibility(View.VISIBLE);
			holder.digit2.setImageResource(DisplayUtils.getDigitDrawable(shiwei));
			holder.digit2.setVisibility(View.VISIBLE);
			holder.digit3.setImageResource(DisplayUtils.getDigitDrawable(0));
			holder.digit3.setVisibility(View.VISIBLE);
		}
	}

	public void setLevels(List<LevelData> levels){
		this.levels = levels;
	}
	
	@Override
	public int getCount() {
		// The null check lets the grid bind before setLevels has run; it then shows no cells.
		return levels != null ? levels.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return levels != null ? levels.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_level, null);
			holder.lockBg = convertView.findViewById(R.id.lock_bg);
			holder.digit1 = convertView.findViewById(R.id.iv_num1);
			holder.digit2 = convertView.findViewById(R.id.iv_num2);
			holder.digit3 = convertView.findViewById(R.id.iv_num3);
			holder.levelLayout = convertView.findViewById(R.id.level_layout);
			holder.lockIcon = convertView.findViewById(R.id.iv_lock);
			// The holder is the tag of the row and of lockBg, so click handlers on lockBg receive
			// it through view.getTag().
			convertView.setTag(holder);
			holder.lockBg.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		int num = levels.get(position).number;
		// Only unlocked == 0 is drawn as locked.
		boolean lock = levels.get(position).unlocked == 0;

		// The listener is attached on every bind, locked cells included, so the click handler must
		// check the level's state itself.
		holder.lockBg.setOnClickListener(clickListener);
		holder.level = levels.get(position);
		if(lock){
			holder.lockBg.setBackgroundResource(R.drawable.btn_answer_pressed);
			holder.levelLayout.setVisibility(View.INVISIBLE);
			holder.lockIcon.setVisibility(View.VISIBLE);
		}else{
			holder.lockBg.setBackgroundResource(R.drawable.btn_answer);
			holder.levelLayout.setVisibility(View.VISIBLE);
			holder.lockIcon.setVisibility(View.GONE);
			// Digits are set only for unlocked cells; a locked cell hides the layout that holds
			// them.
			showDigits(holder,num);
			
		}

		return convertView;
	}
}
