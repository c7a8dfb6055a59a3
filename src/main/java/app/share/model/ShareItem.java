/*
 * Mutable holder for one share target's icon resource, display name, package name and activity
 * class name, with public fields and matching accessors. The constructor sets only the first
 * three. activityClassName stays null until setActivityClassName is called.
 */
package app.share.model;

/**
 * 分享项
 * <p>
 * 纯数据承载
 */
public class ShareItem {

    // ======================= 分享 =======================
    public int iconRes;
    public String name;
    public String packageName;
    public String activityClassName;

    // ======================= 构造 =======================
    public ShareItem(int iconRes, String name, String packageName) {

        this.iconRes = iconRes;
        this.name = name;
        this.packageName = packageName;
    }

    // ======================= 图标 =======================
    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    @Override
    public String toString() {

        // All four fields are printed, with string values in single quotes, so an unset class name
        // shows as 'null'. For example: ShareItem{iconRes=5, name='A', packageName='p',
        // activityClassName='null'}.
        return "ShareItem{" +
                "iconRes=" + iconRes +
                ", name='" + name + '\'' +
                ", packageName='" + packageName + '\'' +
                ", activityClassName='" + activityClassName + '\'' +
                '}';
    }

    public String getActivityClassName() {
        return activityClassName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setActivityClassName(String activityClassName) {
        this.activityClassName = activityClassName;
    }
}
