package galmelio.userconsentcbb;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import galmelio.userconsent.ConsentManager;

/**
 * The consent dialog over the manager's activity. EU users are asked to agree or disagree unless
 * it is shown as information; everyone else reads it and closes it with OK.
 */
public class MyConsentDialog extends Dialog
	{
	public boolean isDialogActive;
	private ConsentManager consentManager;
	private TextView txtPolicyLink;
	private boolean isEu;

	public MyConsentDialog(final ConsentManager consentManager)
		{
		super(consentManager.context);
		this.consentManager = consentManager;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.consent_dialog);
		setCancelable(false);
		isEu = consentManager.checkIfEuCountry();
		boolean isAskingConsent = isEu && !consentManager.isShowAsInfo;

		txtPolicyLink = findViewById(R.id.txt_cd_policy_link);
		txtPolicyLink.setOnClickListener(new View.OnClickListener()
			{
			public void onClick(View v)
				{
				consentManager.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(consentManager.context.getString(R.string.policy_link))));
				}
			});
		TextView txtHint = findViewById(R.id.txt_cd_hint);
		txtHint.setText(consentManager.isProVersion ? R.string.hintPro : R.string.hint);
		txtHint.setVisibility(consentManager.isHintShown ? View.VISIBLE : View.GONE);
		findViewById(R.id.txt_cd_euText).setVisibility(isEu ? View.VISIBLE : View.GONE);
		findViewById(R.id.linlay_cd_buttonsMustAccept).setVisibility(isAskingConsent ? View.VISIBLE : View.GONE);
		findViewById(R.id.linlay_cd_buttonOk).setVisibility(isAskingConsent ? View.GONE : View.VISIBLE);

		findViewById(R.id.button_cd_agree).setOnClickListener(new View.OnClickListener()
			{
			public void onClick(View v)
				{
				dismiss();
				consentManager.saveAnswer(true);
				}
			});
		findViewById(R.id.button_cd_disagree).setOnClickListener(new View.OnClickListener()
			{
			public void onClick(View v)
				{
				dismiss();
				consentManager.saveAnswer(false);
				}
			});
		findViewById(R.id.button_cd_ok).setOnClickListener(new View.OnClickListener()
			{
			public void onClick(View v)
				{
				dismiss();
				consentManager.saveAnswer(null);
				}
			});
		}

	public void setTextPolicyLink(String text)
		{
		txtPolicyLink.setText(text);
		}

	/**
	 * At the start, users outside the EU see it only when the manager asks for that; otherwise
	 * the first run ends without it.
	 */
	@Override
	public void show()
		{
		if (!consentManager.isShowAsInfo && !isEu && !consentManager.isShowDialogAtStartIfNoEuUser)
			{
			consentManager.saveAnswer(null);
			return;
			}
		isDialogActive = true;
		super.show();
		}

	@Override
	public void dismiss()
		{
		isDialogActive = false;
		super.dismiss();
		}
	}
