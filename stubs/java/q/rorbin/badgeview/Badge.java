// Stand-in for BadgeView's Badge (qstumn): the badge attached to a target view.
package q.rorbin.badgeview;

public interface Badge {
    Badge setBadgeText(String badgeText);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge setShowShadow(boolean showShadow);

    void hide(boolean animate);
}
