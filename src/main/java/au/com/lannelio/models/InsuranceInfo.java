/*
 * Holds the display content for one insurance plan (benefits, not-included items, additional
 * benefit blocks, PDS text and link, conditions and terms) plus the plan name and template
 * patterns that decide which booked insurance it applies to. show matches those patterns against
 * InsuranceData, with '*' matching anything. moveCancellationAndAmendmentsToNotIncluded edits the
 * benefit lists in place and moves at most one entry per call.
 */
package au.com.lannelio.models;

import utils.DateZoneAndListUtils;

import au.com.lannelio.easywsdl.bookingservicev4.InsuranceData;

import java.util.ArrayList;
import java.util.List;

import proguard.annotation.KeepClassMembers;

@KeepClassMembers
public class InsuranceInfo {
    private String planName;
    private String template;
    private String benefitsSubtitle;
    private String pdsText;
    private String pdsLink;
    private List<String> benefits;
    private List<AdditionalBenefits> notIncluded;
    private List<AdditionalBenefits> additionalBenefits;
    private String dependantsInfo;
    private String insuranceConditions;
    private String terms;

    @Deprecated
    private String benefitsSubtitle2;

    public List<String> getBenefits() {
        return benefits;
    }

    public String getBenefitsSubtitle() {
        return benefitsSubtitle;
    }

    @Deprecated
    public String getBenefitsSubtitle2() {
        return benefitsSubtitle2;
    }

    public List<AdditionalBenefits> getNotIncluded() {
        return notIncluded;
    }

    public List<AdditionalBenefits> getAdditionalBenefits() {
        return additionalBenefits;
    }

    public String getDependantsInfo() {
        return dependantsInfo;
    }

    public String getPdsText() {
        return pdsText;
    }

    public String getPdsLink() {
        return pdsLink;
    }

    public String getInsuranceConditions() {
        return insuranceConditions;
    }

    public String getTerms() {
        return terms;
    }

    /**
     * Finds the first additional-benefit line containing the cancellation text, removes it from
     * its block and inserts it into the first not-included block, creating the list and that block
     * when missing. Example: additional blocks [[A, X]] with X matching and notIncluded null
     * become [[A]] and notIncluded [{title "", [X]}].
     */
    public void moveCancellationAndAmendmentsToNotIncluded() {
        String benefit = null;
        if (getAdditionalBenefits() != null) {
            for (AdditionalBenefits additionalBenefit : getAdditionalBenefits()) {
                int i = -1;
                List<String> benefits = additionalBenefit.getBenefits();
                if (benefits != null) {
                    for (int j = 0; j < benefits.size(); j++) {
                        if (containsCancellationAndAmendments(benefits.get(j))) {
                            i = j;
                            break; // assume only a single Cancellation & Amendments in each block
                        }
                    }
                }
                if (i >= 0) {
                    benefit = additionalBenefit.getBenefits().remove(i);
                    break; // assume only in a single block
                }
            }
        }

        if (benefit != null) {
            if (notIncluded == null)
                notIncluded = new ArrayList<>();

            if (notIncluded.size() == 0)
                notIncluded.add(new AdditionalBenefits());

            AdditionalBenefits notIncludedItem0 = notIncluded.get(0);

            // A null title is set to empty so the first not-included block always ends up with a
            // title value.
            if (AdditionalBenefits.titleOf(notIncludedItem0) == null)
                AdditionalBenefits.clearTitle(notIncludedItem0);

            if (AdditionalBenefits.benefitsOf(notIncludedItem0) == null)
                AdditionalBenefits.setBenefits(notIncludedItem0, new ArrayList<String>());

            // Index 0 places the moved entry ahead of any existing not-included lines.
            AdditionalBenefits.benefitsOf(notIncludedItem0).add(0, benefit);
        }
    }

    /**
     * Case-sensitive substring test; a null benefit throws NullPointerException.
     */
    static public boolean containsCancellationAndAmendments(String benefit) {
        return benefit.contains("Cancellation & Amendments");
    }

    /**
     * True only for non-null data whose PlanName and Template each match this object's pattern,
     * where '*' accepts any value without calling isMatch.
     */
    public boolean show(InsuranceData insuranceData) {
        return
                insuranceData != null
                        && ("*".equals(planName) || DateZoneAndListUtils.isMatch(planName, insuranceData.PlanName))
                        && ("*".equals(template) || DateZoneAndListUtils.isMatch(template, insuranceData.Template))
                ;
    }

    /**
     * One titled group of benefit lines; the static helpers let InsuranceInfo read and replace its
     * fields without public setters.
     */
    @KeepClassMembers
    static public class AdditionalBenefits {
        private String title;
        private List<String> benefits;

        /**
         * Returns the block's own list, so adding to the result changes the block.
         */
        static public List benefitsOf(AdditionalBenefits benefits) {
            return benefits.benefits;
        }

        static public String titleOf(AdditionalBenefits benefits) {
            return benefits.title;
        }

        static public void setBenefits(AdditionalBenefits benefits, ArrayList benefitList) {
            benefits.benefits = benefitList;
        }

        static public void clearTitle(AdditionalBenefits additionalBenefit) {
            additionalBenefit.title = "";
        }

        public String getTitle() {
            return title;
        }
        public List<String> getBenefits() {
            return benefits;
        }
    }
}
