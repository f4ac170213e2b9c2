package sk.minotra.jewelbubbles.util;

/**
 * The key codes that screens see, and which keys are held. Keypad 1 to 9 are 8 to 16; the device's
 * up, left, right, down and fire come as keypad 2, 4, 6, 8 and 5 (9, 11, 13, 15, 12); the soft keys
 * stay -6 (left) and -7 (right). Actions: 1 up, 2 down, 3 left, 4 right, 5 fire, -6 and -7 the
 * soft keys.
 */
public class Keys {

    private static final int FIRST_KEY = -7;
    private static final int LAST_KEY = 16;

    private static boolean[] pressed = new boolean[LAST_KEY - FIRST_KEY + 1];

    /**
     * Turns a device key code into the code screens see. Codes that already are screen codes, such
     * as the ones screens pass to MainCanvas themselves, come back as they are.
     */
    public static int toScreenCode(int deviceCode) {
        if (deviceCode >= '1' && deviceCode <= '9') {
            return deviceCode - '1' + 8;
        }
        switch (deviceCode) {
            case -1:
                return 9;
            case -2:
                return 15;
            case -3:
                return 11;
            case -4:
                return 13;
            case -5:
                return 12;
            default:
                return deviceCode;
        }
    }

    public static void keyPressed(int keyCode) {
        if (keyCode >= FIRST_KEY && keyCode <= LAST_KEY) {
            pressed[keyCode - FIRST_KEY] = true;
        }
    }

    public static void keyReleased(int keyCode) {
        if (keyCode >= FIRST_KEY && keyCode <= LAST_KEY) {
            pressed[keyCode - FIRST_KEY] = false;
        }
    }

    public static boolean isKeyPressed(int keyCode) {
        return keyCode >= FIRST_KEY && keyCode <= LAST_KEY && pressed[keyCode - FIRST_KEY];
    }

    public static boolean isActionGeneratedByKey(int action, int keyCode) {
        switch (action) {
            case 1:
                return keyCode == 9;
            case 2:
                return keyCode == 15;
            case 3:
                return keyCode == 11;
            case 4:
                return keyCode == 13;
            case 5:
                return keyCode == 12;
            case -6:
                return isFKLeftCode(keyCode);
            case -7:
                return isFKRightCode(keyCode);
            default:
                return false;
        }
    }

    public static boolean isActionPressed(int action) {
        for (int keyCode = FIRST_KEY; keyCode <= LAST_KEY; keyCode++) {
            if (isKeyPressed(keyCode) && isActionGeneratedByKey(action, keyCode)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isFKLeftCode(int keyCode) {
        return keyCode == -6;
    }

    public static boolean isFKRightCode(int keyCode) {
        return keyCode == -7;
    }

    public static void resetAllPressedKeysAndActions() {
        for (int i = 0; i < pressed.length; i++) {
            pressed[i] = false;
        }
    }
}
