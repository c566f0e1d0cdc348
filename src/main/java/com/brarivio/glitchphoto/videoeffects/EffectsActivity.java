package com.brarivio.glitchphoto.videoeffects;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import billing.BillingClient;

import com.brarivio.glitchphoto.videoeffects.effects.EffectConfig;
import com.brarivio.glitchphoto.videoeffects.effects.ShaderEffectFilter;
import com.brarivio.glitchphoto.videoeffects.params.ChoiceOption;
import com.brarivio.glitchphoto.videoeffects.params.ChoiceParam;
import com.brarivio.glitchphoto.videoeffects.params.ColorParam;
import com.brarivio.glitchphoto.videoeffects.params.EffectParams;
import com.brarivio.glitchphoto.videoeffects.params.FloatParam;
import com.facebook.appevents.AppEventsLogger;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Arrays;

/**
 * Base of every screen: the effect controls, the render event, premium and feedback.
 */
public class EffectsActivity extends Activity {

    protected MyApplication app;

    /**
     * In manual mode (the manual GIF screen) the effect point is placed by hand, so there is no
     * Dynamic control.
     */
    protected boolean manualMode;

    private static final int SEEK_STEPS = 100;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (MyApplication) getApplication();
    }

    /**
     * A control changed the effect; the screens render again.
     */
    public void onSettingsChanged() {
    }

    /**
     * The filter the controls apply to; null where no effect is shown.
     */
    public ShaderEffectFilter getEffectProcessor() {
        return null;
    }

    /**
     * Shows the settings panel with the effect's controls, or hides it for an effect without
     * parameters.
     */
    protected void showEffectControls(EffectType effectType) {
        boolean hasSettings = effectType.getConfig().getDefaultParams().hasSettings();
        findViewById(R.id.layout_setting).setVisibility(hasSettings ? View.VISIBLE : View.GONE);
        if (hasSettings) {
            bindEffectControls(effectType.getConfig());
        }
    }

    protected void toggleSettings(View effectSettingLayout, ImageView arrowImage) {
        if (effectSettingLayout.getVisibility() == View.VISIBLE) {
            effectSettingLayout.setVisibility(View.GONE);
            arrowImage.setRotation(180);
        } else {
            effectSettingLayout.setVisibility(View.VISIBLE);
            arrowImage.setRotation(0);
        }
    }

    /**
     * A touch moves the effect point, normalised to 0..1 with y flipped so 0 is the bottom.
     */
    protected void setupTouch(View renderView) {
        renderView.setOnTouchListener((v, event) -> {
            if (getEffectProcessor() != null) {
                getEffectProcessor().setTouch(event.getX() / v.getWidth(), 1 - event.getY() / v.getHeight());
                onSettingsChanged();
            }
            return true;
        });
    }

    /**
     * Fills layout_effect_setting with a labelled control per parameter of config: a seek bar over
     * a float's range, the options of a choice, a seek bar per channel of a colour. A change is
     * written to the config's params, applied to the filter, and reported to onSettingsChanged.
     */
    protected void bindEffectControls(EffectConfig config) {
        ViewGroup layout = findViewById(R.id.layout_effect_setting);
        layout.removeAllViews();
        EffectParams params = config.getDefaultParams();

        for (FloatParam param : params.getFloatParams()) {
            double range = param.getMax() - param.getMin();
            addSeekBar(layout, param.getName(), (int) Math.round((param.getValue() - param.getMin()) / range * SEEK_STEPS),
                    progress -> {
                        param.setValue(param.getMin() + range * progress / SEEK_STEPS);
                        applyParams(params);
                    });
        }
        for (ChoiceParam param : params.getChoiceParams()) {
            addChoice(layout, param, () -> applyParams(params));
        }
        for (ColorParam param : params.getColorParams()) {
            String[] channels = {"R", "G", "B"};
            for (int c = 0; c < 3; c++) {
                final int channel = c;
                addSeekBar(layout, param.getName() + " " + channels[c], Math.round(param.getValue()[c] * SEEK_STEPS),
                        progress -> {
                            float[] rgb = param.getValue().clone();
                            rgb[channel] = 1f * progress / SEEK_STEPS;
                            param.setValue(rgb);
                            applyParams(params);
                        });
            }
        }

        if (config.isDynamic() && !manualMode) {
            // The filter reads the choice named "dynamic" as its auto-centering switch.
            ChoiceParam dynamic = new ChoiceParam("dynamic", 0,
                    Arrays.asList(new ChoiceOption("Off", 0), new ChoiceOption("On", 1)));
            EffectParams dynamicParams = new EffectParams();
            dynamicParams.getChoiceParams().add(dynamic);
            addChoice(layout, dynamic, () -> applyParams(dynamicParams));
        }
    }

    private void applyParams(EffectParams params) {
        if (getEffectProcessor() != null) {
            getEffectProcessor().applyParams(params);
        }
        onSettingsChanged();
    }

    private interface ProgressListener {
        void onProgress(int progress);
    }

    private void addLabel(ViewGroup layout, String name) {
        TextView label = new TextView(this);
        label.setText(name);
        layout.addView(label);
    }

    private void addSeekBar(ViewGroup layout, String name, int progress, ProgressListener listener) {
        addLabel(layout, name);
        SeekBar seekBar = new SeekBar(this);
        seekBar.setMax(SEEK_STEPS);
        seekBar.setProgress(progress);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    listener.onProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        layout.addView(seekBar);
    }

    private void addChoice(ViewGroup layout, ChoiceParam param, Runnable onChange) {
        addLabel(layout, param.getName());
        RadioGroup group = new RadioGroup(this);
        group.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < param.getOptions().size(); i++) {
            RadioButton button = new RadioButton(this);
            button.setText(param.getOptions().get(i).getLabel());
            button.setChecked(i == param.getSelectedIndex());
            final int index = i;
            button.setOnClickListener(v -> {
                param.setSelectedIndex(index);
                onChange.run();
            });
            group.addView(button);
        }
        layout.addView(group);
    }

    /**
     * Logs that an effect was rendered and saved, with the effect's name.
     */
    protected void logRenderEvent(String effectName) {
        Bundle parameters = new Bundle();
        parameters.putString("effect", effectName);
        AppEventsLogger.newLogger(this).logEvent("render_effect", parameters);
    }

    /**
     * Premium comes from the store's billing; the user is told what it answers.
     */
    protected void checkPremiumPurchase() {
        if (BillingClient.isPremiumPurchased(this)) {
            Toast.makeText(this, "Premium is active, thank you!", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "Premium is not purchased.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens an e-mail app with the app's name and version in the subject, and text as the body
     * when it is not null.
     */
    protected void sendFeedbackEmail(String text) {
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " " + version + " feedback");
        if (text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        startActivity(Intent.createChooser(intent, "Send feedback"));
    }
}
