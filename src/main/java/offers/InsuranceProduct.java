package offers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** A travel insurance product of the remote config: what it covers and its documents. */
public class InsuranceProduct implements Serializable {
    /** benefits under one heading */
    public static class BenefitGroup implements Serializable {
        private String title;
        private List<String> benefits = new ArrayList<>();

        public BenefitGroup() {
        }

        public BenefitGroup(String title, List<String> benefits) {
            this.title = title;
            this.benefits = benefits;
        }

        public String getTitle() {
            return title;
        }

        public List<String> getBenefits() {
            return benefits;
        }
    }

    private String product;
    private String planName;
    private String terms;
    private String benefitsSubtitle;
    private List<String> benefits = new ArrayList<>();
    private List<BenefitGroup> additionalBenefits = new ArrayList<>();
    private List<BenefitGroup> notIncluded = new ArrayList<>();
    private String pdsLink;
    private String pdsText;
    private String dependantsInfo;
    private String insuranceConditions;

    public String getProduct() {
        return product;
    }

    /** the insurer's plan this product describes (the quote's PlanName) */
    public String getPlanName() {
        return planName;
    }

    public String getTerms() {
        return terms;
    }

    public String getBenefitsSubtitle() {
        return benefitsSubtitle;
    }

    public List<String> getBenefits() {
        return benefits;
    }

    public List<BenefitGroup> getAdditionalBenefits() {
        return additionalBenefits;
    }

    public List<BenefitGroup> getNotIncluded() {
        return notIncluded;
    }

    public String getPdsLink() {
        return pdsLink;
    }

    /** the document link's text, a format of the link and the plan name */
    public String getPdsText() {
        return pdsText;
    }

    public String getDependantsInfo() {
        return dependantsInfo;
    }

    public String getInsuranceConditions() {
        return insuranceConditions;
    }

    /**
     * For a trip that starts too soon for cancellation cover: the cancellation and amendment
     * benefits go from the covered lists to a not-included group of their own.
     */
    public void moveCancellationAndAmendmentsToNotIncluded() {
        List<String> moved = new ArrayList<>();
        takeCancellationAndAmendments(benefits, moved);
        for (BenefitGroup group : additionalBenefits) {
            takeCancellationAndAmendments(group.benefits, moved);
        }
        if (!moved.isEmpty()) {
            notIncluded.add(0, new BenefitGroup(null, moved));
        }
    }

    private static void takeCancellationAndAmendments(List<String> from, List<String> to) {
        for (Iterator<String> it = from.iterator(); it.hasNext(); ) {
            String benefit = it.next();
            String text = benefit.toLowerCase();
            if (text.contains("cancellation") || text.contains("amendment")) {
                to.add(benefit);
                it.remove();
            }
        }
    }
}
