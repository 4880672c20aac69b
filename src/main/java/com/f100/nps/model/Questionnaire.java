package com.f100.nps.model;

import java.util.List;

/**
 * A satisfaction questionnaire (NPS) shown on a detail page: its id, title, and the tags a user
 * may pick with a rating. localShield marks a questionnaire the user answered or closed on this
 * device, which is then not shown again.
 */
public class Questionnaire {
    public long questionnaire_id;
    public String title;
    public ContentBean content;
    private transient boolean localShield;

    public boolean isLocalShield() {
        return localShield;
    }

    public void setLocalShield(boolean localShield) {
        this.localShield = localShield;
    }

    public static class ContentBean {
        public List<TagBean> tags;

        public static class TagBean {
            public long tag_id;
            public String text;
        }
    }
}
