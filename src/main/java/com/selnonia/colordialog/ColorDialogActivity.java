/*
 * Demo screen that shows one colored two-button dialog per button tap. onCreate inflates the
 * layout and registers the activity as click listener on eight buttons, and onClick maps the
 * tapped view's id to one show method. Each show method builds a ColorDialogConfig, or takes the
 * default, passes it to the shared DialogManager singleton through setConfig, and chains the show
 * call on the returned value. Every dialog button callback only posts a short toast through
 * showToast.
 */
package com.selnonia.colordialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

/**
 * Implements View.OnClickListener itself, so one onClick serves all eight buttons instead of a
 * listener object per button.
 */
public class ColorDialogActivity extends Activity implements View.OnClickListener {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // super.onCreate has to run first; the platform throws if an Activity's onCreate skips it.
    super.onCreate(savedInstanceState);
    // The layout must be set before the lookups below, and each id must exist in it; otherwise
    // findViewById returns null and setOnClickListener throws NullPointerException.
    setContentView(R.layout.main);

    // 设置所有按钮的点击事件
    findViewById(R.id.defaultTheme).setOnClickListener(this);
    findViewById(R.id.redTheme).setOnClickListener(this);
    findViewById(R.id.success).setOnClickListener(this);
    findViewById(R.id.vip).setOnClickListener(this);
    findViewById(R.id.warning).setOnClickListener(this);
    findViewById(R.id.press).setOnClickListener(this);
    findViewById(R.id.stereo).setOnClickListener(this);
    // A button registered here without a matching branch in onClick has its taps silently ignored.
    findViewById(R.id.disabledStereo).setOnClickListener(this);
  }

  /**
   * Turns stereo on explicitly; showDisabledStereoDialog keeps the same text colors and radius 12
   * but turns stereo off and press effect on, so the two can be compared.
   */
  private void showStereoDemo() {
    // === 立体按钮效果展示 ===
    ColorDialogConfig stereoConfig =
        new ColorDialogConfig.Builder()
            .setTitleBackgroundColor("#795548") // 标题深棕色背景
            .setContentBackgroundColor("#FFFFFF") // 内容白色背景
            .setConfirmButtonColor("#FF5722") // 确定按钮深橙色
            .setCancelButtonColor("#607D8B") // 取消按钮蓝灰色
            .setButtonTextColor("#FFFFFF") // 按钮文字白色
            .setContentTextColor("#333333") // 内容文字深灰
            .setTitleTextColor("#FFFFFF") // 标题文字白色
            .setCornerRadius(12) // 按钮圆角
            .setStereoEnabled(true) // 启用立体效果
            .build(); // 其他使用默认配置

    // showCustomDialog takes the title, the message, then the first button's text and listener,
    // then the second's; here "关闭" pairs with the first toast and "很棒！" with the second.
    DialogManager.getInstance()
            .setConfig(stereoConfig)
            .showCustomDialog(
                    this,
                    "立体效果展示",
                    "这是带有3D立体效果的按钮！\n\n特性包括：\n• 浮起的凸出效果\n• 按下时的凹陷反馈\n• 阴影和高光渐变\n• 更加真实的触感体验",
                    "关闭",
                    v -> showToast("立体效果体验完成"),
                    "很棒！",
                    v -> showToast("感谢您的反馈！")
            );
  }

  /**
   * Uses ColorDialogConfig.getDefault() instead of a Builder, and showDialog, which takes no
   * button texts: only title, message and two listeners, the first toasting as cancel and the
   * second as confirm.
   */
  private void showDefaultThemeDialog() {
    // === 1. 默认主题展示 ===
    // 展示默认配置的主题
    DialogManager.getInstance()
        .setConfig(ColorDialogConfig.getDefault())
        .showDialog(
            this,
            "默认主题",
            "这是使用默认颜色主题的对话框示例。蓝色标题区域，米色内容区域，绿色确定按钮，红色取消按钮。",
            v -> showToast("取消 - 默认主题"),
            v -> showToast("确定 - 默认主题"));
  }

  private void showSuccessDialog() {
    // === 2. 绿色成功主题展示 ===
    ColorDialogConfig successConfig =
        new ColorDialogConfig.Builder()
            .setTitleBackgroundColor("#4CAF50") // 标题绿色背景
            .setContentBackgroundColor("#E8F5E8") // 内容浅绿色背景
            .setConfirmButtonColor("#388E3C") // 确定按钮深绿色
            .setCancelButtonColor("#757575") // 取消按钮灰色
            .build(); // 其他属性使用默认值

    // The View argument of each listener lambda is unused; both buttons only show a toast.
    DialogManager.getInstance()
        .setConfig(successConfig)
        .showCustomDialog(
            this,
            "成功提示",
            "操作已成功完成！\n\n获得奖励：\n• 金币 +50\n• 经验 +20\n• 成就解锁",
            "知道了",
            v -> showToast("知道了 - 绿色主题"),
            "查看奖励",
            v -> showToast("查看奖励 - 绿色主题"));
  }

  /**
   * Stereo is set to false explicitly rather than left to the Builder, so this dialog differs from
   * the stereo demo whatever the Builder default is.
   */
  private void showDisabledStereoDialog() {
    // === 禁用立体效果对比 ===
    // 展示禁用立体效果后的普通按钮，与上面的立体效果形成对比
    ColorDialogConfig disabledStereoConfig =
        new ColorDialogConfig.Builder()
            .setTitleBackgroundColor("#9E9E9E") // 标题灰色背景
            .setContentBackgroundColor("#FFFFFF") // 内容白色背景
            .setConfirmButtonColor("#4CAF50") // 确定按钮绿色
            .setCancelButtonColor("#F44336") // 取消按钮红色
            .setButtonTextColor("#FFFFFF") // 按钮文字白色
            .setContentTextColor("#333333") // 内容文字深灰
            .setTitleTextColor("#FFFFFF") // 标题文字白色
            .setCornerRadius(12) // 按钮圆角
            .setStereoEnabled(false) // 明确禁用立体效果
            .setPressEffectEnabled(true) // 启用按压效果作为对比
            .build(); // 其他使用默认配置

    DialogManager.getInstance()
        .setConfig(disabledStereoConfig)
        .showCustomDialog(
            this,
            "禁用立体效果",
            "这是禁用立体效果的对话框。\n\n对比上一个立体效果，您可以体验到：\n• 普通的按压反馈\n• 简单的颜色变化\n• 更加传统的交互方式",
            "关闭",
            v -> showToast("普通效果体验完成"),
            "对比完成",
            v -> showToast("现在您可以感受差异了"));
  }

  /**
   * Radius 16 here, larger than the 12 of the stereo and press demos, and the message runs to many
   * lines with a numbered list.
   */
  private void showWarningDialog() {
    // === 3. 橙色警告主题 + 长文本展示 ===
    ColorDialogConfig warningConfig =
        new ColorDialogConfig.Builder()
            .setTitleBackgroundColor("#FF9800") // 标题橙色背景
            .setContentBackgroundColor("#FFF3E0") // 内容浅橙色背景
            .setConfirmButtonColor("#F57C00") // 确定按钮深橙色
            .setCancelButtonColor("#9E9E9E") // 取消按钮灰色
            .setCornerRadius(16) // 按钮圆角
            .build(); // 其他属性使用默认值

    DialogManager.getInstance()
        .setConfig(warningConfig)
        .showCustomDialog(
            this,
            "重要提醒",
            "这是一个长文本测试对话框。橙色主题适合警告提醒类的对话框。\n\n注意事项：\n1. 请确保网络连接正常\n2. 操作过程中请勿关闭应用\n3. 如遇问题请联系客服\n4. 数据传输可能需要一些时间\n5. 请耐心等待操作完成\n\n点击确定继续，取消返回上一步。",
            "返回上步",
            v -> showToast("返回上步 - 橙色主题"),
            "继续操作",
            v -> showToast("继续操作 - 橙色主题"));
  }

  /**
   * Sets the same text colors and radius as the stereo demo but neither effect flag, so stereo and
   * press behavior come from the Builder defaults.
   */
  private void showPressEffectDialog() {
    // === 4. 按压效果测试展示 ===
    ColorDialogConfig pressConfig =
        new ColorDialogConfig.Builder()
            .setTitleBackgroundColor("#607D8B") // 标题蓝灰色背景
            .setContentBackgroundColor("#FFFFFF") // 内容白色背景
            .setConfirmButtonColor("#4CAF50") // 确定按钮绿色
            .setCancelButtonColor("#F44336") // 取消按钮红色
            .setButtonTextColor("#FFFFFF") // 按钮文字白色
            .setContentTextColor("#333333") // 内容文字深灰
            .setTitleTextColor("#FFFFFF") // 标题文字白色
            .setCornerRadius(12) // 按钮圆角
            .build(); // 其他使用默认配置

    DialogManager.getInstance()
        .setConfig(pressConfig)
        .showCustomDialog(
            this,
            "按压效果测试",
            "请尝试按下对话框按钮，体验按压反馈效果。\n\n按钮会在按下时显示深色遮罩，释放时恢复正常。这提供了良好的用户交互反馈。",
            "关闭",
            v -> showToast("对话框已关闭"),
            "体验按压",
            v -> showToast("按压效果已体验！"));
  }

  private void showVipDialog() {
    // === 5. VIP特权主题 ===
    // 紫色系配色
    ColorDialogConfig vipConfig =
        new ColorDialogConfig.Builder()
            .setTitleBackgroundColor("#9C27B0") // 标题紫色背景
            .setContentBackgroundColor("#F3E5F5") // 内容浅紫色背景
            .setConfirmButtonColor("#7B1FA2") // 确定按钮深紫色
            .setCancelButtonColor("#616161") // 取消按钮深灰色
            .build(); // 其他属性使用默认值

    DialogManager.getInstance()
        .setConfig(vipConfig)
        .showCustomDialog(
            this,
            "VIP特权",
            "恭喜您升级为VIP用户！\n\n专属特权：\n• 无限提示次数\n• 专属皮肤主题\n• 优先客服支持\n• 每日双倍奖励",
            "稍后体验",
            v -> showToast("稍后体验 - 紫色主题"),
            "立即体验",
            v -> showToast("立即体验 - 紫色主题"));
  }

  private void showRedThemeDialog() {
    // === 6. 红色主题 ===
    ColorDialogConfig redConfig =
        new ColorDialogConfig.Builder()
            .setTitleBackgroundColor("#F44336") // 标题红色背景
            .setContentBackgroundColor("#FFEBEE") // 内容浅红色背景
            .setConfirmButtonColor("#D32F2F") // 确定按钮深红色
            .setCancelButtonColor("#BDBDBD") // 取消按钮灰色
            .build(); // 其他属性使用默认值

    // The second button reads as a delete confirmation, but its listener only shows a toast;
    // nothing is deleted.
    DialogManager.getInstance()
        .setConfig(redConfig)
        .showCustomDialog(
            this,
            "红色主题",
            "这是红色主题的对话框。适合警告、删除等重要操作的确认。",
            "取消操作",
            v -> showToast("取消 - 红色主题"),
            "确认删除",
            v -> showToast("确认删除 - 红色主题"));
  }

  /**
   * Short-duration toast with this activity as context, shared by every dialog callback in this
   * class.
   */
  private void showToast(String message) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
  }

  /**
   * Opens this screen from another activity through an explicit Intent with no extras; no flags
   * are set and the caller is not finished.
   */
  public static void start(Activity activity) {
    Intent intent = new Intent(activity, ColorDialogActivity.class);
    activity.startActivity(intent);
  }

  @Override
  public void onClick(View v) {
    // The id is read once and compared against each button id in turn.
    int id = v.getId();
    // An if-else chain maps ids to show methods; a view whose id matches none of the eight does
    // nothing.
    if (id == R.id.defaultTheme) {
      // 1. 默认主题按钮
      showDefaultThemeDialog();
    } else if (id == R.id.redTheme) {
      // 6. 红色主题按钮
      showRedThemeDialog();
    } else if (id == R.id.success) {
      // 2. 成功主题按钮
      showSuccessDialog();
    } else if (id == R.id.vip) {
      // 5. VIP特权按钮
      showVipDialog();
    } else if (id == R.id.warning) {
      // 3. 警告主题按钮
      showWarningDialog();
    } else if (id == R.id.press) {
      // 4. 按压效果按钮
      showPressEffectDialog();
    } else if (id == R.id.stereo) {
      // 立体效果按钮
      showStereoDemo();
    } else if (id == R.id.disabledStereo) {
      // 禁用立体效果按钮
      showDisabledStereoDialog();
    }
  }
}
