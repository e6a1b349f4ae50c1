/*
 * Holds string constants grouped in nested classes, one per table name, where every constant's
 * value is the same text as its identifier; for example, TBL_USER_COUNT.count_type is
 * "count_type". The values are plain strings, so if a field they name is renamed elsewhere, the
 * compiler will not flag it and these must be edited by hand. Several groups repeat the same keys,
 * such as user_id and friend_id, as separate constants.
 */
package com.belvovia.ragsxxxapp.constants;

public class RealmConstants {

    public static class TBL_SOCKET_CHAT_MODEL {

        public static final String id = "id";

        public static final String sender_id = "sender_id";

        public static final String receiver_id = "receiver_id";

        public static final String created_date = "created_date";

        public static final String unique_id = "unique_id";

        public static final String chat_user = "chat_user";

        public static final String message_date = "message_date";

        public static final String status = "status";

    }

    public static class TBL_SOCKET_USER_DETAIL {

        public static final String user_id = "user_id";
    }

    public static class TBL_USER_PROFILE_VIEW {

        public static final String friend_id = "friend_id";

        public static final String user_id = "user_id";

    }

    public static class TBL_USER_PROFILE_BLOCK_VIEW {

        public static final String friend_id = "friend_id";

        public static final String user_id = "user_id";

    }

    public static class TBL_FILTER_LIST {

        public static final String category_name = "category_name";

        public static final String is_premium = "is_premium";

    }

    public static class TBL_RELATION_LIST {

        public static final String relation_type_id = "relation_type_id";

        public static final String relationship_name = "relationship_name";

    }

    public static class TBL_RELATION_STATUS_USER {

        public static final String relation_request_id = "relation_request_id";

    }

    public static class TBL_NEAR_BY_USER {

        public static final String user_id = "user_id";

    }

    public static class TBL_FAVORITE_USER {

        public static final String user_id = "user_id";

    }

    /**
     * Pairs unread_count with friend_id, the same friend_id text used by the profile view groups.
     */
    public static class TBL_SOCKET_RECENT_ONE_TO_ONE_CHAT_COUNTER {

        public static final String unread_count = "unread_count";

        public static final String friend_id = "friend_id";

    }

    public static class TBL_USER_COUNT{

        public static final String user_id = "user_id";

        public static final String count_value = "count_value";

        public static final String count_type = "count_type";

        public static final String created_date = "created_date";

        public static final String modified_date = "modified_date";

    }
}
