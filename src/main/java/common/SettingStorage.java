/*
 * Saves and restores TrainingSettings in the private "training" preferences, one key per setting,
 * with defaults filling any key never saved. The learning rate is kept as the raw bits of the
 * double in a long, since preferences have no double type, so load reads back exactly the value
 * saved.
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;

import training.TrainingSettings;

/**
 * Keeps the logistic regression training settings in the "training" preferences.
 */
public abstract class SettingStorage {
    static final String FILE = "training";

    /**
     * @return the saved settings, or the defaults: 1000 epochs, learning rate 0.10, 70% training,
     * no early stop, logging on, fixed split
     */
    static public TrainingSettings load(Context context) {
        SharedPreferences p = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        return new TrainingSettings().set(
                p.getInt("epochs", 1000),
                Double.longBitsToDouble(p.getLong("learning_rate", Double.doubleToLongBits(0.10))),
                p.getFloat("training_ratio", 0.70f),
                p.getBoolean("early_stop", false),
                p.getBoolean("logging", true),
                p.getBoolean("random_split", false));
    }

    static public void save(Context context, TrainingSettings settings) {
        // apply() writes to disk asynchronously, but a load right after save in the same process
        // already sees the new values through the in-memory preferences.
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit()
                .putInt("epochs", settings.getEpochs())
                .putLong("learning_rate", Double.doubleToLongBits(settings.getLearningRate()))
                .putFloat("training_ratio", settings.getTrainingRatio())
                .putBoolean("early_stop", settings.isEarlyStop())
                .putBoolean("logging", settings.isLogging())
                .putBoolean("random_split", settings.isRandomSplit())
                .apply();
    }
}
